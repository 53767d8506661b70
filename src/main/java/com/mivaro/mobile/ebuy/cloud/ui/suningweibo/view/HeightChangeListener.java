package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.view;

/**
 * 当MyLayout布局高度变化响应事件
 * 
 */
public interface HeightChangeListener {
	
	/** 超过可用高度*/
	public void onOverflow();
	
	/** 高度适合*/
	public void onFit();
	
}
