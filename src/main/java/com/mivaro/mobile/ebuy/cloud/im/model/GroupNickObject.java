/*
 * Serializable holder pairing a group nickname with a session id and a stored room string; it only
 * stores and returns these values through its getters and setters.
 */
package com.mivaro.mobile.ebuy.cloud.im.model;

import java.io.Serializable;

/**
 * 群昵称
 */
public class GroupNickObject implements Serializable {

	/**
	 * Fixed serialization version, so serialized copies stay readable while the fields are
	 * unchanged.
	 */
	private static final long serialVersionUID = -1843277585163303831L;
	private String nickName;
	private String saveLocalRoomString;
	private String sessionId;
	/**
	 * All fields start as null.
	 */
	public GroupNickObject(){
		
	}
	
	public String getNickName() {
		return nickName;
	}
	
	public String getSaveLocalRoomString() {
		return saveLocalRoomString;
	}
	
	public String getSessionId() {
		return sessionId;
	}
	
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	
	public void setSaveLocalRoomString(String saveLocalRoomString) {
		this.saveLocalRoomString = saveLocalRoomString;
	}
	
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String toString() {
		return "GroupNickObject [nickName=" + nickName + ", saveLocalRoomString=" + saveLocalRoomString + ", sessionId=" + sessionId + "]";
	}
	
}
