/*
 * Parses a query IQ into a QueryGroupSetting. It reads events until the query end tag and adds one
 * Item for each item element, built from that element's var and value attributes.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.ex;

import java.io.IOException;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class QueryGroupSettingProvider implements IQProvider{
	/**
	 * The var and value attributes are taken from the item start tag before the parser moves on.
	 * Anything nested inside the item is skipped up to its end tag, and control then returns to
	 * parseIQ.
	 */
	private QueryGroupSetting.Item parseItem(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		boolean done = false;
		QueryGroupSetting.Item item = new QueryGroupSetting.Item(parser.getAttributeValue("", "var"), parser
				.getAttributeValue("", "value"));
		while (!done) {
			int eventType = parser.next();
			if (eventType == XmlPullParser.END_TAG
					&& parser.getName().equals("item")) {
				done = true;
			}
		}
		return item;
	}
	@Override
	public IQ parseIQ(XmlPullParser parser) throws IOException, XmlPullParserException {
		QueryGroupSetting setting = new QueryGroupSetting();
		boolean done = false;
        // Only item start tags are used. The first end tag named query ends parsing, even if one
        // is nested deeper.
        while (!done) {
            int eventType = parser.next();
            if (eventType == XmlPullParser.START_TAG) {
                if (parser.getName().equals("item")) {
                	setting.addItem(parseItem(parser));
                }
            } else if (eventType == XmlPullParser.END_TAG) {
                if (parser.getName().equals("query")) {
                    done = true;
                }
            }
        }
		return setting;
	}
}
