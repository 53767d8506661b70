/*
 * Gathers fixed key names as static strings, returning most of them through static getters and
 * exposing three as public static fields, so code that stores or reads a setting can use one
 * shared name instead of repeating the literal.
 */
package com.mivaro.mobile.ebuy.cloud.im.config;

public class ConfigKeys {
	private static int defaultIconRes = 2131099649;
	private static int defaultCode = 9999;
	/**
	 * These private fields are never reassigned in this class and have no setters, so their
	 * getters always return the literals written here.
	 */
	private static String ringKey = "isRing";
	private static String emotionIpKey = "emotionIp";
	private static String emotionPortKey = "emotionPort";
	private static String logoutKey = "logout";
	private static String usedVerifyKey = "isUsedVerify";
	private static String deviceTypeKey = "devicetype";
	private static String deviceIdKey = "deviceid";
	private static String inChatGroupKey = "inChatGroup";
	private static String loginStatusKey = "loginStatus";
	private static String firstProfileKey = "firstprofile";
	private static String firstSearchKey = "firstsearchdianyuan";
	private static String firstServiceKey = "firstService";
	private static String locationTimeKey = "locationtime";
	private static String nginxIpKey = "nginxIp";
	private static String nginxPortKey = "nginxPort";
	/**
	 * Unlike the fields above, these three are public and not final, so any code can read or
	 * reassign them directly.
	 */
	public static String locationResultKey = "locationresult";
	public static String memberIntegralKey = "memberintegral";
	public static String allSessionSetKey = "all_session_set";

	public static String getRingKey() {
		return ringKey;
	}
	public static String getEmotionIpKey() {
		return emotionIpKey;
	}
	public static String getEmotionPortKey() {
		return emotionPortKey;
	}
	public static String getLogoutKey() {
		return logoutKey;
	}
	public static String getUsedVerifyKey() {
		return usedVerifyKey;
	}
	public static String getDeviceTypeKey() {
		return deviceTypeKey;
	}
	public static String getDeviceIdKey() {
		return deviceIdKey;
	}
	public static String getLoginStatusKey() {
		return loginStatusKey;
	}
	public static String getFirstProfileKey() {
		return firstProfileKey;
	}
	public static String getFirstSearchKey() {
		return firstSearchKey;
	}
	public static String getFirstServiceKey() {
		return firstServiceKey;
	}
	public static String getLocationTimeKey() {
		return locationTimeKey;
	}
	/**
	 * Returns the public field, so a reassignment of memberIntegralKey elsewhere changes what this
	 * getter gives.
	 */
	public static String getMemberIntegralKey() {
		return memberIntegralKey;
	}
	

	public static String getNginxIpKey() {
		return nginxIpKey;
	}

	public static String getNginxPortKey() {
		return nginxPortKey;
	}
}
