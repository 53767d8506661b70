/*
 * Lists the integrating business apps, each with a numeric id and a display name, and looks up a
 * name by id with a linear scan over values().
 */
package com.mivaro.mobile.paysdk.config;

/**
 * 
 * 接入业务系统对应关系
 * 
 */
public enum AccessApp {
	
	EPA(1, "AcmePay钱包"),
	
	SNEG(2, "AcmeShop"),
	
	SNTV(3, "AcmeTV"),
	
	SNHL(4, "AcmeNet");
	
	private int appId;
	
	private String appName; 
	
	AccessApp(int appId, String appName) {
		
		this.appId = appId;
		this.appName = appName;
	}
	
	/**
	 * 根据appId获取金融产品名称
	 * @param appId
	 * @return 未找到时返回null
	 */
	public static String getAppName(int appId) {
		
		// Returns the first match in declaration order. For example, 3 gives SNTV's name, and an
		// unknown id such as 5 gives null.
		for(AccessApp accessApp : values()) {
			
			if(accessApp.getAppId() == appId) {
				
				return accessApp.appName;
			}
		}
		
		return null;
	}
	
	/**
	 * 根据枚举对象转换成int类型的appId
	 * @return int appId
	 */
	public int getAppId() {
		
		return this.appId;
	}

	/**
	 * 获取金融产品名称
	 * @return appName
	 */
	public String getAppName() {
		
		return appName;
	}

	/**
	 * 设置枚举中的appId字段
	 * @param appId
	 */
	public void setAppId(int appId) {
		
		// An enum constant is one shared instance, so this change is seen by every user and can
		// make two constants share an id.
		this.appId = appId;
	}

	/**
	 * 设置金融产品名称
	 * @param appName
	 */
	public void setAppName(String appName) {
		
		this.appName = appName;
	}
}
