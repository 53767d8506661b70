/*
 * Collects the discussion groups saved on the server, each one an immutable jid and name pair, in
 * the order they are added.
 */
package com.mivaro.mobile.ebuy.cloud.im.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 服务器保存的讨论组列表（jid 与名称）
 */
public class SaveLoaclRooms {

	private final List<Item> items = new ArrayList<Item>();

	public void addItem(Item item) {
		items.add(item);
	}

	public Iterator<Item> getItems() {
		// The iterator runs over the live list, so adding an item while iterating makes the next
		// step throw ConcurrentModificationException.
		return items.iterator();
	}

	public static class Item {

		private final String jid;
		private final String name;

		public Item(String jid, String name) {
			this.jid = jid;
			this.name = name;
		}

		public String getJid() {
			return jid;
		}

		public String getName() {
			return name;
		}
	}
}
