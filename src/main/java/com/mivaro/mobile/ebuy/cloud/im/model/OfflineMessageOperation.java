/*
 * Records one session operation made while offline: the session id, an int operation type and a
 * time string, all set once by the constructor and never changed.
 */
package com.mivaro.mobile.ebuy.cloud.im.model;

/**
 * 离线删除会话操作，待联网后上报服务器
 */
public class OfflineMessageOperation {

	private String sessionId;
	private int type;
	private String time;

	public OfflineMessageOperation(String sessionId, int type, String time) {
		this.sessionId = sessionId;
		this.type = type;
		this.time = time;
	}

	public String getSessionId() {
		return sessionId;
	}

	public int getType() {
		return type;
	}
}
