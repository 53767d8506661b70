/*
 * Mutable holder pairing a Smack Packet with its chat type, a sender or group session id, and the
 * extra next, conferenceId and topicCount values; unlike most sibling models it is not
 * Serializable.
 */
package com.mivaro.mobile.ebuy.cloud.im.model;

import org.jivesoftware.smack.packet.Packet;

public class OfflineMessageChat {
	private int type;			// 0 - 点对点消息， 1- 群聊消息
	private String senderId;	// 0 - 消息发送方， 1- 群聊会话id
	/**
	 * Keeps the Packet reference given to setPacket, so changes made to that packet object are
	 * visible through getPacket.
	 */
	private Packet packet;
	private String next;
	private String conferenceId;
	private int topicCount;
	public int getType() {
		return type;
	}
	public String getSenderId() {
		return senderId;
	}
	public Packet getPacket() {
		return packet;
	}
	public String getNext() {
		return next;
	}
	public String getConferenceId() {
		return conferenceId;
	}
	public int getTopicCount() {
		return topicCount;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}
	public void setPacket(Packet packet) {
		this.packet = packet;
	}
	public void setNext(String next) {
		this.next = next;
	}
	public void setConferenceId(String conferenceId) {
		this.conferenceId = conferenceId;
	}
	public void setTopicCount(int topicCount) {
		this.topicCount = topicCount;
	}
	
}
