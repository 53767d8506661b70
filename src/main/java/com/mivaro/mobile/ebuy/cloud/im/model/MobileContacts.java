/*
 * Serializable record of one entry from the phone's local address book, linking a phone number and
 * name to an account jid and an int relation value, with an optional sortKey.
 */
package com.mivaro.mobile.ebuy.cloud.im.model;

import java.io.Serializable;

/**
 * 名称：MobileContacts.java<br>
 * 描述：手机本地通讯录<br>
 * 
 */

public class MobileContacts implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String phone;		//电话
	private String name;		//昵称
	private String jid;			//账号
	private int relation;		//通讯录关系

	/**
	 * Filled only by the five-argument constructor or setSortKey; otherwise it is null.
	 */
	private String sortKey;
	public MobileContacts() {}
	
	/**
	 * Leaves sortKey null; the explicit super() call only runs Object's constructor.
	 */
	public MobileContacts(String phone, String name, String jid, int relation) {
		super();
		this.phone = phone;
		this.name = name;
		this.jid = jid;
		this.relation = relation;
	}

	public MobileContacts(String phone, String name, String jid, int relation, String sortKey) {
		this.phone = phone;
		this.name = name;
		this.jid = jid;
		this.relation = relation;
		this.sortKey = sortKey;
	}

	public String getJid() {
		return jid;
	}
	
	public String getName() {
		return name;
	}
	
	public String getPhone() {
		return phone;
	}
	
	public int getRelation() {
		return relation;
	}

	public String getSortKey() {
		return sortKey;
	}
	
	public void setJid(String jid) {
		this.jid = jid;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setPhone(String phone) {
		this.phone = phone;
	}
	
	public void setRelation(int relation) {
		this.relation = relation;
	}
	
	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	/**
	 * Omits sortKey from the printed text.
	 */
	@Override
	public String toString() {
		return "MobileContacts [phone=" + phone + ", name=" + name + ", jid=" + jid + ", relation=" + relation + "]";
	}

}
