/*
 * Holds one group chat's message settings as plain strings, each set and read through a matching
 * accessor with no checks, so the object can be passed through Java serialization as a whole. The
 * switches are strings rather than booleans, so every reader and writer must use the same
 * encoding.
 */
package com.mivaro.mobile.ebuy.cloud.model;

import java.io.Serializable;

/**
 * 群聊接受信息设置
 */
public class UserSettingGroupBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String subject;
	private String nickName;
	/** 是否接受离线推送消息 */
	private String newAPNSMsg;
	/** 是否接受消息在联系人中显示 */
	private String saveAsRoster;
	/** 是否置顶 */
	private String top;

	public String getNewAPNSMsg() {
		return newAPNSMsg;
	}

	public String getNickName() {
		return nickName;
	}

	public String getSaveAsRoster() {
		return saveAsRoster;
	}

	public String getSubject() {
		return subject;
	}
	
	public String getTop() {
		return top;
	}

	public void setNewAPNSMsg(String newAPNSMsg) {
		this.newAPNSMsg = newAPNSMsg;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setSaveAsRoster(String saveAsRoster) {
		this.saveAsRoster = saveAsRoster;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}
	
	public void setTop(String top) {
		this.top = top;
	}

	@Override
	public String toString() {
		// Null fields print as the text null.
		return "UserSettingGroupBean [subject=" + subject + ", nickName="
				+ nickName + ", newAPNSMsg=" + newAPNSMsg + ", saveAsRoster="
				+ saveAsRoster + ", top=" + top + "]";
	}

}
