/*
 * Holds one member coupon or benefit as strings: its activity id, type, serial number, name,
 * description, exclusivity flag, balance, end date and used amount. The TYPE_ constants list type
 * names, but setType accepts any string and nothing in the class compares type with them, so
 * matching is up to callers.
 */
package com.mivaro.mobile.ebuy.cloud.model;

/**
 * <p>会员优惠券信息
 */
public class CouponModel {

	public static final String TYPE_TOTAL = "TOTAL";
	public static final String TYPE_POINT = "POINT";
	public static final String TYPE_ECOUPON = "ECOUPON";
	/**
	 * Unlike the other constants, this value includes a suffix in parentheses, so an equality
	 * check must use the full string, not just MINDCOUPON.
	 */
	public static final String TYPE_MINDCOUPON = "MINDCOUPON(9994)";
	public static final String TYPE_ADCOUPON = "ADCOUPON";
	public static final String TYPE_GIFTCOUPON = "GIFTCOUPON";
	public static final String TYPE_CASHCARD = "CASHCARD";
	public static final String TYPE_VOUCHERCODE = "VOUCHERCODE";
	public static final String TYPE_VIPCARD = "VIPCARD";

	/**
	 * 活动编号
	 */
	private String id;
	/**
	 * 类型
	 */
	private String type;
	/**
	 * 券编号
	 */
	private String serialNum;
	/**
	 * 名称
	 */
	private String name;
	/**
	 * 描述
	 */
	private String decription;
	/**
	 * 是否互斥
	 */
	private String exclusive;
	/**
	 * 可用金额
	 */
	private String balance;
	/**
	 * 有效期
	 */
	private String endDate;

	private String usedAmount;
	
	
	/**
	 * The balance and the used amount are separate strings, and nothing here subtracts one from
	 * the other or keeps them consistent.
	 */
	public String getUsedAmount() {
		return usedAmount;
	}

	public void setUsedAmount(String usedAmount) {
		this.usedAmount = usedAmount;
	}

	public String getBalance() {
		return balance;
	}

	public String getDecription() {
		return decription;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getExclusive() {
		return exclusive;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getSerialNum() {
		return serialNum;
	}

	public String getType() {
		return type;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setDecription(String decription) {
		this.decription = decription;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setExclusive(String exclusive) {
		this.exclusive = exclusive;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSerialNum(String serialNum) {
		this.serialNum = serialNum;
	}

	public void setType(String type) {
		this.type = type;
	}

}
