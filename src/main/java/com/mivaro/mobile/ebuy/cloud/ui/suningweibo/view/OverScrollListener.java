package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.view;

/**
 * 继承ScrollView滑动到底部时，对应底部的滑动监听
 * 
 */
public interface OverScrollListener {
	
	/**
	 * 下拉时响应方法
	 */
	public void onPullStart();
	
	/**
	 * 拖动过程中的响应方法
	 * @param overScrolledPastHeader 拉动超过HEAD高度时为true,反之为false
	 */
	public void onScrolledPastHeader(boolean overScrolledPastHeader);
	
	/***
     * 到达底部的响应方法
     */
	public void onBottomPull();
	
    /**
     * 当Header显示时进行响应的处理
     */
	public void onHeaderShown();
	
}
