/*
 * Sends a query element holding one item per time mark, each with an optional action attribute.
 * Items are written in the order added. The time is fixed at construction and the action is set
 * later, so an item without setAction renders with only its time. The list has no getter, so
 * callers can add items but never read them back.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.ex;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.IQ;

/**
 * Tells the server up to which time one-to-one messages have been fetched while offline: each item
 * carries a time and an action ("view").
 */
public class SettingOfflineRequest extends IQ {
	public static final String NAMESPACE = "http://etop.com/protocol/offline#setting";

	public static class Item {
		private final String time;
		private String action;

		public Item(String time) {
			this.time = time;
		}

		public void setAction(String action) {this.action = action;}

		/**
		 * For example, time "123" with action "view" gives <item time="123" action="view"/>, and
		 * without an action gives <item time="123"/>.
		 */
		public String toXML() {
			StringBuilder buf = new StringBuilder("<item time=\"").append(time).append("\"");
			if (action != null) {
				buf.append(" action=\"").append(action).append("\"");
			}
			return buf.append("/>").toString();
		}
	}

	private final List<Item> items = new ArrayList<Item>();

	public void addItem(Item item) {items.add(item);}

	@Override
	public String getChildElementXML() {
		StringBuilder buf = new StringBuilder("<query xmlns=\"").append(NAMESPACE).append("\">");
		for (Item item : items) {
			buf.append(item.toXML());
		}
		return buf.append("</query>").toString();
	}
}
