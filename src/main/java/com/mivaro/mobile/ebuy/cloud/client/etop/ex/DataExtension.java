/*
 * A Smack packet extension for a data element, used both ways. Outgoing instances carry a content
 * string and a type, and serialize to an element holding a sendDate field followed by the content.
 * Received instances are built by the nested Provider, which keeps the element's name, namespace,
 * type attribute and trimmed text. The element name defaults to x and the namespace to
 * jabber:x:data until the Provider overwrites them.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.ex;

import java.io.IOException;

import android.text.TextUtils;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DataExtension implements PacketExtension {

    public static final String NAMESPACE = "jabber:x:data";
    
	/**
	 * sendDate is the current time in milliseconds plus the offset scendDate. For example, an
	 * offset of 5000 taken at time 1,000,000 gives 1,005,000. The Provider passes 0, so a parsed
	 * instance holds its own parse time.
	 */
	public DataExtension(String content, String type, long scendDate) {
		this.content = content;
		this.type = type;
		this.sendDate = System.currentTimeMillis()+scendDate;
    }
    
    public String getContent() {return content;}

    /** The text of a received data element (a time, or the kind of a receipt). */
    public String getValue() {return value;}

    public String getType() {return type;}

    /**
     * Reads a received data element (its type attribute and text) under the name it came with.
     */
    public static class Provider implements PacketExtensionProvider {
        @Override
        public PacketExtension parseExtension(XmlPullParser parser) throws IOException, XmlPullParserException {
            // The content starts empty and the offset is zero. The type is read from the start tag
            // before advancing, and it is null when the attribute is absent.
            DataExtension extension = new DataExtension("", parser.getAttributeValue("", "type"), 0);
            String name = parser.getName();
            extension.mElementName = name;
            extension.mNameSpace = parser.getNamespace();
            // nextText reads the text and leaves the parser on this element's end tag. An element
            // that has child elements makes it throw.
            String text = parser.nextText();
            // Empty or missing text becomes null; any other text is stored trimmed.
            extension.value = TextUtils.isEmpty(text) ? null : text.trim();
            return extension;
        }
    }
    
    // **********************************************************************
    // PacketExtension interfaces                                          **
    // **********************************************************************
    @Override
    public String getElementName() {return mElementName;}

    @Override
    public String getNamespace() {return mNameSpace;}
    
    @Override
    public String toXML() {
        // sendDate fills the %d value. The content is appended after the field exactly as given,
        // so it must already be valid XML.
        String datas = String.format(cttTpl, sendDate, content);
        // Element name, namespace and type are inserted unescaped, in that order. A null type is
        // printed as the word null.
        String xml = String.format("<%s xmlns=\"%s\" type=\"%s\">%s</%s>", mElementName, mNameSpace, type, datas, mElementName);
        
        return xml;
    }
    
    private static final String cttTpl = "<field var=\"sendDate\" type=\"text-single\"><value>%d</value></field>%s";
    
    private String mElementName = "x";
    private String mNameSpace = NAMESPACE;

    private String content = "";
    private String type = "";
    private long sendDate;
    private String value;
}
