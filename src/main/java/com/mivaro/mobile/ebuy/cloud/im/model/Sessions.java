/*
 * Serializable row of the session list: a session id and type with its unread count, latest
 * message text and time, pin flag, image path, save-to-contacts flag, an isNew marker and an
 * arbitrary data object. compareTo puts pinned sessions first and sorts the rest newest first, so
 * sorting a list of Sessions gives the display order. It implements raw Comparable and casts its
 * argument, so the argument must be a Sessions.
 */
package com.mivaro.mobile.ebuy.cloud.im.model;

import java.io.Serializable;

public class Sessions implements Serializable, Comparable{

	private static final long serialVersionUID = -7167919803949747672L;
	
	private String sessionId;
	private int sessionType;
	private int unreadNum;
	/**
	 * Declared as CharSequence, so it can hold a String or any other text type.
	 */
	private CharSequence lastestMessage;
	private long lastestTime;
	private int isTop = 0;
	private String imgpath = "";
	private int isSaveToContact = 0;
	private boolean isNew = false;
	/**
	 * Untyped payload, set and read only through setData and getData; toString prints it through
	 * its own toString.
	 */
	private Object data;
	/**
	 * Public and set by neither constructor nor printed by toString, so it is read and written
	 * directly.
	 */
	public String expand1; //群未读@标志
	public Sessions() {}
	
	/**
	 * Leaves imgpath as the empty string and isNew false.
	 */
	public Sessions(String sessionId, int sessionType, int unreadNum, CharSequence lastestMessage, long lastestTime, int isTop, int isSaveToContact) {
		this.sessionId = sessionId;
		this.sessionType = sessionType;
		this.unreadNum = unreadNum;
		this.lastestMessage = lastestMessage;
		this.lastestTime = lastestTime;
		this.isTop = isTop;
		this.isSaveToContact = isSaveToContact;
	}
	
	public Sessions(String sessionId, int sessionType, int unreadNum, CharSequence lastestMessage, long lastestTime, int isTop, int isSaveToContact, String imgpath) {
		this.sessionId = sessionId;
		this.sessionType = sessionType;
		this.unreadNum = unreadNum;
	
		this.lastestMessage = lastestMessage;
		this.lastestTime = lastestTime;
		this.isTop = isTop;
		this.isSaveToContact = isSaveToContact;
		this.imgpath = imgpath;
	}

	public int getIsTop() {
		return isTop;
	}

	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}

	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	public int getIsSaveToContact() {
		return isSaveToContact;
	}

	public void setIsSaveToContact(int isSaveToContact) {
		this.isSaveToContact = isSaveToContact;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public String getSessionId() {
		return sessionId;
	}

	public int getSessionType() {
		return sessionType;
	}

	public int getUnreadNum() {
		return unreadNum;
	}

	public CharSequence getLastestMessage() {
		return lastestMessage;
	}

	public long getLastestTime() {
		return lastestTime;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setSessionType(int sessionType) {
		this.sessionType = sessionType;
	}

	public void setUnreadNum(int unreadNum) {
		this.unreadNum = unreadNum;
	}

	public void setLastestMessage(CharSequence lastestMessage) {
		this.lastestMessage = lastestMessage;
	}

	public void setLastestTime(long lastestTime) {
		this.lastestTime = lastestTime;
	}

	public String getImgpath() {
		return imgpath;
	}

	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}
	
	@Override
	public String toString() {
		return "Sessions [sessionId=" + sessionId + ", sessionType=" + sessionType + ", unreadNum=" + unreadNum + ", lastestMessage=" + lastestMessage + ", lastestTime=" + lastestTime + ", isTop=" + isTop + ", imgpath=" + imgpath + ", isSaveToContact=" + isSaveToContact + ", isNew=" + isNew() + ", data=" + getData() + "]";
	}

	// 置顶的会话在前，其余按最新时间倒序
	@Override
	public int compareTo(Object o) {
		// Every branch below overwrites the -1 start value. For example, isTop values 1 and 0
		// return -1, so the pinned session sorts first. With equal isTop values, times 2000 and
		// 1000 return -1, which puts the newer session first. Equal isTop values and equal times
		// return 0.
		int i = -1;
		Sessions another = (Sessions)o;
		if(this.isTop > another.isTop) {
			i = -1;
		}else if(this.isTop < another.isTop) {
            i = 1;
        }else if(this.lastestTime > another.lastestTime) {
        	i = -1;
        }else if(this.lastestTime < another.lastestTime) {
            i = 1;
        }else{
        	i = 0;
        }
    	return i;
	}
	
}
