/*
 * Holds a type string, a show flag and a latest time for a red-dot marker, read and written
 * through plain accessors.
 */
package com.mivaro.mobile.ebuy.cloud.im.model;

/**
 * 名称：PublicInfo.java<br>
 * 描述：微家人最新红点标识<br>
 * 
 */

public class PublicInfo {

	private String type;
	private boolean isShow;
	private long LastestTime;
	public String getType() {
		return type;
	}
	public boolean isShow() {
		return isShow;
	}

	public long getLastestTime() {
		return LastestTime;
	}

	public void setType(String type) {
		this.type = type;
	}
	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}
	/**
	 * Because the field name is capitalized, the parameter does not shadow it and this. is not
	 * needed.
	 */
	public void setLastestTime(long lastestTime) {
		LastestTime = lastestTime;
	}
}
