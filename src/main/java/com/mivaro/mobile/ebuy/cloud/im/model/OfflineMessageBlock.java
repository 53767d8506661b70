/*
 * Serializable record tying a message id to a session, with an int id, an int status and a long
 * timeBlock value, all stored and returned unchanged by plain accessors; toString prints all five
 * fields.
 */
package com.mivaro.mobile.ebuy.cloud.im.model;

import java.io.Serializable;

public class OfflineMessageBlock implements Serializable {

	private static final long serialVersionUID = 1L;
	public OfflineMessageBlock(){}
	/**
	 * id and status default to 0 and timeBlock to 0L until set, while the string fields start
	 * null.
	 */
	private int id;
	private String sessionId;
	private String messageId;
	private int status;
	private long timeBlock;
	public int getId() {
		return id;
	}
	public String getSessionId() {
		return sessionId;
	}
	public String getMessageId() {
		return messageId;
	}
	public int getStatus() {
		return status;
	}
	public long getTimeBlock() {
		return timeBlock;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setTimeBlock(long timeBlock) {
		this.timeBlock = timeBlock;
	}
	@Override
	public String toString() {
		return "OfflineMessageBlock [id=" + id + ", sessionId=" + sessionId
				+ ", messageId=" + messageId + ", status=" + status
				+ ", timeBlock=" + timeBlock + "]";
	}
	
	
}
