/*
 * Serializable bean with three string fields describing a relation: its time, its type and the id
 * of the user it comes from, all set and read through plain accessors.
 */
package com.mivaro.mobile.ebuy.cloud.im.model;

import java.io.Serializable;

public class IQWeiboBean implements Serializable {

	private static final long serialVersionUID = -6892090462867926352L;
	
	/**
	 * The time is kept as text, not parsed into a number or date.
	 */
	private String relationTime;

	private String relationType;

	private String userIdFrom;

	public IQWeiboBean() {
	}

	public String getRelationTime() {
		return relationTime;
	}

	public String getRelationType() {
		return relationType;
	}

	public String getUserIdFrom() {
		return userIdFrom;
	}

	public void setRelationTime(String relationTime) {
		this.relationTime = relationTime;
	}

	public void setRelationType(String relationType) {
		this.relationType = relationType;
	}

	public void setUserIdFrom(String userIdFrom) {
		this.userIdFrom = userIdFrom;
	}

	/**
	 * Prints relationTime and relationType; userIdFrom is not included.
	 */
	@Override
	public String toString() {
		return "IQWeiboBean [relationTime=" + relationTime + ", relationType=" + relationType + "]";
	}
	
}
