/*
 * Holds four flight ticket rule texts as Serializable strings: refund and change before takeoff,
 * refund or change after takeoff, and upgrade.
 */
package com.mivaro.mobile.ebuy.cloud.model;

import java.io.Serializable;

public class FlightInfo implements Serializable {

	/**
	 * Serialized data is bound to this value, so changing it makes instances stored earlier fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * 起飞前退票
	 */
	private String refund;
	
	/**
	 * 起飞前换票
	 */
	private String change;
	
	/**
	 * 起飞后退票改签
	 */
	private String changeDate;
	
	/**
	 * 升舱
	 */
	private String upgrate;

	public String getChange() {
		return change;
	}

	public String getChangeDate() {
		return changeDate;
	}

	public String getRefund() {
		return refund;
	}

	public String getUpgrate() {
		return upgrate;
	}

	public void setChange(String change) {
		this.change = change;
	}

	public void setChangeDate(String changeDate) {
		this.changeDate = changeDate;
	}

	public void setRefund(String refund) {
		this.refund = refund;
	}

	public void setUpgrate(String upgrate) {
		this.upgrate = upgrate;
	}
}
