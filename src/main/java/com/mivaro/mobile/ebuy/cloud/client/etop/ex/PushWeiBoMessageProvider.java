/*
 * Parses an extension element into a PushWeiBoMessage. The type attribute is copied when it is
 * non-empty. Events are then read until the x end tag, and each data child is handed to parseItem,
 * which fills a Data from its relationTime, relationType and userIdFrom children.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.ex;

import android.text.TextUtils;

import java.io.IOException;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PushWeiBoMessageProvider implements PacketExtensionProvider{

	@Override
	public PacketExtension parseExtension(XmlPullParser parser)
			throws IOException, XmlPullParserException {
		boolean done = false;
		PushWeiBoMessage message = new PushWeiBoMessage();
		String type = parser.getAttributeValue("", "type");
		// A missing or empty type attribute leaves the message's own default type unchanged.
		if(!TextUtils.isEmpty(type)){
			message.setType(type);
		}
		while(!done){
			int elementType = parser.next();
			if(elementType == XmlPullParser.START_TAG){
				String parserName =parser.getName();
				// When there are several data children, each one replaces the last, so the final
				// data element wins.
				if(parserName.equals("data"))
					message.setData(parseItem(parser));
			}else if(elementType == XmlPullParser.END_TAG){
				// The loop ends only on an end tag named x, so this provider relies on the
				// extension element having that name.
				if(parser.getName().equals("x"))
					done = true;
			}
		}
		return message;
	}
	/**
	 * parseItem returns on the data end tag, which lets the outer loop continue past it.
	 */
	public PushWeiBoMessage.Data parseItem(XmlPullParser parser) throws IOException, XmlPullParserException{
		boolean done = false;
		PushWeiBoMessage.Data item = new PushWeiBoMessage.Data();
		while(!done){
			int elementType = parser.next();
			if(elementType == XmlPullParser.START_TAG){
				String parserName = parser.getName();
				// nextText leaves the parser on that child's end tag, which is not data, so the
				// loop keeps going. Unknown children are skipped.
				if(parserName.equals("relationTime"))
					item.setRelationTime(parser.nextText());
				if(parserName.equals("relationType"))
					item.setRelationType(parser.nextText());
				if(parserName.equals("userIdFrom"))
					item.setUserIdFrom(parser.nextText());
			}else if(elementType == XmlPullParser.END_TAG){
				if(parser.getName().equals("data"))
					done = true;
			}
		}
		return item;
	}

}
