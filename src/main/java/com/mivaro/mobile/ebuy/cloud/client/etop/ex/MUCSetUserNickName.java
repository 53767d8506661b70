/*
 * An IQ whose child element is a query in the muc#setUserNickName namespace, carrying at most one
 * item with optional jid and nickName attributes. Set the item with setItem before the IQ is sent.
 * Without an item, an empty query is written.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.ex;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

public class MUCSetUserNickName extends IQ {
	private static final String NAMESPACE = "http://jabber.org/protocol/muc#setUserNickName";
	public static class Item{
		private String jid;
		private String nickName;

		public Item(){}

		public Item(String jid,String nick){
			this.jid = jid;
			this.nickName = nick;
		}
		
		public String getJid() {return jid;}
		
		public String getNickName() {return nickName;}

		public void setJid(String jid) {this.jid = jid;}
		public void setNickName(String nickName) {this.nickName = nickName;}

		/**
		 * Each attribute is written only when it is non-null, and it is escaped for XML. For
		 * example, new Item("a@b", null) gives <item jid="a@b"/>.
		 */
		public String toXML(){
			StringBuilder buf = new StringBuilder();
			buf.append("<item");
			if(this.getJid() != null){
				buf.append(" jid=\"").append(StringUtils.escapeForXML(this.getJid())).append("\"");
			}
			if(this.getNickName() != null){
				buf.append(" nickName=\"").append(StringUtils.escapeForXML(this.getNickName())).append("\"");
			}
			buf.append("/>");
			return buf.toString();
		}

	}
	private Item item;

	@Override
	public String getChildElementXML() {
		StringBuilder buf = new StringBuilder();
		buf.append("<query xmlns=\"").append(NAMESPACE).append("\">");
		// A null item leaves the query element empty rather than failing.
		if(item !=null){
			buf.append(item.toXML());
		}
		buf.append("</query>");
		return buf.toString();
	}
	
	public Item getItem() {return item;}

	public void setItem(Item item) {this.item = item;}

}
