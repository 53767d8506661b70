package com.mivaro.mobile.ebuy.cloud.client.etop.ex;

import org.jivesoftware.smack.packet.PacketExtension;

public class DataExtension implements PacketExtension {
    
	public DataExtension(String content, String type, long scendDate) {
		this.content = content;
		this.type = type;
		this.sendDate = System.currentTimeMillis()+scendDate;
    }
    
    public String getContent() {return content;}
    
    // **********************************************************************
    // PacketExtension interfaces                                          **
    // **********************************************************************
    @Override
    public String getElementName() {return mElementName;}

    @Override
    public String getNamespace() {return mNameSpace;}
    
    @Override
    public String toXML() {
        String datas = String.format(cttTpl, sendDate, content);
        String xml = String.format("<%s xmlns=\"%s\" type=\"%s\">%s</%s>", mElementName, mNameSpace, type, datas, mElementName);
        
        return xml;
    }
    
    private static final String cttTpl = "<field var=\"sendDate\" type=\"text-single\"><value>%d</value></field>%s";
    
    private final String mElementName = "x";
    private final String mNameSpace = "jabber:x:data";

    private String content = "";
    private String type = "";
    private long sendDate;
}
