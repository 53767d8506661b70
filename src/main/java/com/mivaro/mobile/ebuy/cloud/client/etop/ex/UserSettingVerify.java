/*
 * Sends the verify query and parses its answer. A request carries at most one item, written by
 * getChildElementXML with its optional jid and isUsedVerify attributes. The nested Provider builds
 * a new UserSettingVerify and attaches an empty Item first. It fills that Item from the item start
 * tag and stops at the query end tag. A parsed answer therefore always has a non-null item, while
 * a request built by hand may have none.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.ex;

import java.io.IOException;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Asks whether a user wants friend requests verified: the item names the user (jid) and the
 * answer's item says isUsedVerify "1" (verify) or "0".
 */
public class UserSettingVerify extends IQ {
	public static final String NAMESPACE = "http://etop.com/protocol/roster#verify";

	public static class Item {
		private String jid;
		private String isUsedVerify;

		public String getJid() {return jid;}

		public void setJid(String jid) {this.jid = jid;}

		public String getIsUsedVerify() {return isUsedVerify;}

		public void setIsUsedVerify(String isUsedVerify) {this.isUsedVerify = isUsedVerify;}

		/**
		 * Each attribute appears only when set, so a request with just jid "a@b" gives <item
		 * jid="a@b"/>. isUsedVerify is appended as given, while jid is escaped.
		 */
		public String toXML() {
			StringBuilder buf = new StringBuilder("<item");
			if (jid != null) {
				buf.append(" jid=\"").append(StringUtils.escapeForXML(jid)).append("\"");
			}
			if (isUsedVerify != null) {
				buf.append(" isUsedVerify=\"").append(isUsedVerify).append("\"");
			}
			return buf.append("/>").toString();
		}
	}

	/**
	 * When null, the query element is sent with no item inside.
	 */
	private Item item;

	public Item getItem() {return item;}

	public void setItem(Item item) {this.item = item;}

	@Override
	public String getChildElementXML() {
		StringBuilder buf = new StringBuilder("<query xmlns=\"").append(NAMESPACE).append("\">");
		if (item != null) {
			buf.append(item.toXML());
		}
		return buf.append("</query>").toString();
	}

	public static class Provider implements IQProvider {
		@Override
		public IQ parseIQ(XmlPullParser parser) throws IOException, XmlPullParserException {
			UserSettingVerify verify = new UserSettingVerify();
			// Created before parsing so getItem never returns null on a parsed answer. Its fields
			// stay null when the answer has no item or lacks the attributes.
			Item item = new Item();
			verify.setItem(item);
			while (true) {
				int eventType = parser.next();
				// If several item elements arrive, the last one's attributes win because the same
				// Item is overwritten.
				if (eventType == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
					item.setJid(parser.getAttributeValue("", "jid"));
					item.setIsUsedVerify(parser.getAttributeValue("", "isUsedVerify"));
				} else if (eventType == XmlPullParser.END_TAG && "query".equals(parser.getName())) {
					return verify;
				}
			}
		}
	}
}
