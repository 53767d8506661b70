/*
 * Holds a member account's name, balance, payment amount, contract number, date range, term and
 * payment mode as plain strings, with no parsing or checks. Every field starts as an empty string,
 * so a getter returns empty text rather than null until a setter stores something. A setter given
 * null does store null.
 */
package com.mivaro.mobile.ebuy.cloud.model;

/**
 * <p>
 * 账户信息
 * </p>
 */
public class AccountModel {

	/**
	 * 账户名称
	 */
	private String accountName = "";

	/**
	 * 账户余额
	 */
	private String accountbalance = "";

	/**
	 * 支付金额
	 */
	private String accountpayAmount = "";

	/**
	 * 合同号
	 */
	private String accountcontractNo = "";

	/**
	 * 开始时间
	 */
	private String accountbeginDate = "";
	/**
	 * 结束时间
	 */
	private String accountendDate = "";

	/**
	 * 活动周期
	 */
	private String accountaccountTerm = "";
	/**
	 * 支付类型值
	 */
	private String accountPayMode = "";

	public String getAccountName() {
		return accountName;
	}

	public String getAccountPayMode() {
		return accountPayMode;
	}

	public String getAccountaccountTerm() {
		return accountaccountTerm;
	}

	/**
	 * The balance is returned exactly as stored, so any arithmetic needs the caller to parse it
	 * first.
	 */
	public String getAccountbalance() {
		return accountbalance;
	}

	/**
	 * The begin and end dates are independent strings, and nothing here checks that the end comes
	 * after the begin.
	 */
	public String getAccountbeginDate() {
		return accountbeginDate;
	}

	public String getAccountcontractNo() {
		return accountcontractNo;
	}

	public String getAccountendDate() {
		return accountendDate;
	}

	public String getAccountpayAmount() {
		return accountpayAmount;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public void setAccountPayMode(String accountPayMode) {
		this.accountPayMode = accountPayMode;
	}

	public void setAccountaccountTerm(String accountaccountTerm) {
		this.accountaccountTerm = accountaccountTerm;
	}

	public void setAccountbalance(String accountbalance) {
		this.accountbalance = accountbalance;
	}

	public void setAccountbeginDate(String accountbeginDate) {
		this.accountbeginDate = accountbeginDate;
	}

	public void setAccountcontractNo(String accountcontractNo) {
		this.accountcontractNo = accountcontractNo;
	}

	public void setAccountendDate(String accountendDate) {
		this.accountendDate = accountendDate;
	}

	public void setAccountpayAmount(String accountpayAmount) {
		this.accountpayAmount = accountpayAmount;
	}
}
