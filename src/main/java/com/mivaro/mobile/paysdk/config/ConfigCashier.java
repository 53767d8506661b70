/*
 * Holds the SDK's process-wide settings (environment code, integrating app and debug flag) in one
 * eagerly created instance. ConfigNetwork reads the environment only when its own instance is
 * built, so setEnvironment must be called before ConfigNetwork is first used, or else
 * ConfigNetwork.setUrl must be called again.
 */
package com.mivaro.mobile.paysdk.config;

import com.mivaro.mobile.paysdk.common.Strs;

public class ConfigCashier {

	private String environment;
	
	private AccessApp accessApp;
	
	private boolean debug;

	private static ConfigCashier instance = new ConfigCashier();

	/**
	 * 初始化SDK配置信息
	 */
	private ConfigCashier() {

		// Defaults to the pre-production code until a caller changes it.
		environment = Strs.PRE;
		accessApp = AccessApp.EPA;
		debug = false;
	}

	/**
	 * 获取接入系统枚举对象
	 * @return 返回接入系统枚举对象
	 */
	public AccessApp getAccessApp() {
		return accessApp;
	}

	public static ConfigCashier getInstance() {
		return instance;
	}


	/**
	 * 获取环境变量
	 * @return 返回环境变量
	 */
	public String getEnvironment() {
		return environment;
	}

	/**
	 * 获取调试是否开启标识
	 * 
	 * @return 如果为true表示调试开启
	 */
	public boolean isDebug() {
		return debug;
	}

	/**
	 * 设置接入系统枚举对象
	 * @param accessApp
	 */
	public void setAccessApp(AccessApp accessApp) {
		this.accessApp = accessApp;
	}

	/**
	 * 设置当前环境变量
	 * @param environment
	 */
	public void setEnvironment(String environment) {
		this.environment = environment;
	}

	/**
	 * 设置调试是否开启标识
	 * @param debug 为true表示调试开启
	 */
	public void setDebug(boolean debug) {
		this.debug = debug;
	}
}
