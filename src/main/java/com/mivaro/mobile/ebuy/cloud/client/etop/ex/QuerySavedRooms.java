/*
 * Holds saved room jid/name pairs in insertion order, filled through addItem. The outgoing request
 * is always an empty query element because getChildElementXML ignores the items. Adding items to a
 * request therefore changes nothing that is sent.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.ex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jivesoftware.smack.packet.IQ;

/**
 * The group chat rooms a user keeps in the address book, as jid/name items.
 */
public class QuerySavedRooms extends IQ {
	public static final String NAMESPACE = "http://etop.com/protocol/muc#savedrooms";

	public static class Item {
		private final String jid;
		private final String name;

		public Item(String jid, String name) {
			this.jid = jid;
			this.name = name;
		}

		public String getJid() {return jid;}

		public String getName() {return name;}
	}

	private final List<Item> items = new ArrayList<Item>();

	public void addItem(Item item) {items.add(item);}

	public Iterator<Item> getItems() {return items.iterator();}

	@Override
	public String getChildElementXML() {
		return "<query xmlns=\"" + NAMESPACE + "\"/>";
	}
}
