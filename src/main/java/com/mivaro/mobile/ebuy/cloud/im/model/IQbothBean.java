/*
 * Plain holder for one pending friend request: the requester's jid and name, the subscription
 * state and source as raw strings, and a packet id. Each value is stored exactly as the caller
 * sets it.
 */
package com.mivaro.mobile.ebuy.cloud.im.model;

/**
 * A friend request kept by the server while the user was offline: the requester (jid, name), the
 * subscription state, where the request came from (source) and the request's packet id.
 */
public class IQbothBean {
	/**
	 * Only a getter is declared for the packet id.
	 */
	private String id;
	private String jid;
	private String name;
	private String subscription;
	private String source;

	public String getId() {
		return id;
	}

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSubscription() {
		return subscription;
	}

	public void setSubscription(String subscription) {
		this.subscription = subscription;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}
}
