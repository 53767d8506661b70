/*
 * Builds the IQ that sends this user's group settings as a list of var/value items. Items go out
 * in the order they were added: getChildElementXML writes one item element per entry inside a
 * single query element. The same Item list can hold an answer's pairs, which getItems reads back
 * in that order.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.ex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jivesoftware.smack.packet.IQ;

/**
 * Changes this user's settings of a group chat room (nickname, alerts, top, saved); the
 * settings and the answer are var/value items.
 */
public class ModifyGroupSetting extends IQ {
	public static final String NAMESPACE = "http://etop.com/protocol/muc#modifysetting";

	public static class Item {
		private final String var;
		private final String value;

		public Item(String var, String value) {
			this.var = var;
			this.value = value;
		}

		public String getVar() {return var;}

		public String getValue() {return value;}

		/**
		 * A null value leaves out the value attribute, so ("nickname", null) renders as <item
		 * var="nickname"/>. A set value is escaped for XML.
		 */
		public String toXML() {
			StringBuilder buf = new StringBuilder("<item var=\"").append(var).append("\"");
			if (value != null) {
				buf.append(" value=\"").append(org.jivesoftware.smack.util.StringUtils.escapeForXML(value)).append("\"");
			}
			return buf.append("/>").toString();
		}
	}

	/**
	 * Kept in insertion order and never cleared, so each addItem adds one more item element to the
	 * request.
	 */
	private final List<Item> items = new ArrayList<Item>();

	public void addItem(Item item) {items.add(item);}

	public Iterator<Item> getItems() {return items.iterator();}

	@Override
	public String getChildElementXML() {
		// With no items added this still yields an empty query element.
		StringBuilder buf = new StringBuilder("<query xmlns=\"").append(NAMESPACE).append("\">");
		for (Item item : items) {
			buf.append(item.toXML());
		}
		return buf.append("</query>").toString();
	}
}
