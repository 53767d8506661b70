/*
 * Shared string constants: a charset name, request field keys, environment codes, digit and
 * boolean text, and app display names.
 */
package com.mivaro.mobile.paysdk.common;

public interface Strs {

	String UTF_8 = "UTF-8";
	
	String PARTNER = "partner";
	
	String SERVICE = "service";
	
	String RESPONSE = "response";
	
	String ACCOUNT_NO = "accountNo";
	
	String CUST_NO = "custNo";
	
	String SUNING = "Acme";
	
	String CHINA_MOBILE = "移动";
	
	String CHINA_UNICOM = "联通";
	
	String CHINA_TELECOM = "电信";
	
	String HTTP_WAP = "wap";
	
	String CREDIT = "credit";
	
	String DEBIT = "debit";
	
	/**
	 * ConfigNetwork.setUrl compares against these three codes, and any other value selects the
	 * development addresses.
	 */
	String SIT = "sit";
	
	String PRD = "prd";
	
	String PRE = "pre";

	String ZERO = "0";
	
	String ONE = "1";
	
	String TWO = "2";

	String THREE = "3";
	
	String FOUR = "4";
	
	String FIVE = "5";
	
	String SIX = "6";
	
	String SEVEN = "7";
	
	String EIGHT = "8";
	
	String NINE = "9";
	
	String TEN = "10";
	
	String T = "T";
	
	String F = "F";
	
	String TRUE = "true";
	
	String FALSE = "false";
	
	/**
	 * Each of these matches the appName of the AccessApp constant with the same name.
	 */
	String EPA = "AcmePay钱包";
	String EPP = "AcmePay";
	String SNTV = "AcmeTV";
	String SNHL = "AcmeNet";
	String SNEG = "AcmeShop";
}
