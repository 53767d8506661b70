/*
 * Receives top-reached and last-visible-position events from ImageOnScrollListener.
 */
package com.mivaro.mobile.ebuy.cloud.common.image;

public interface OnScrollStateListener {

	/**
	 * 滚到最顶部
	 */
	void onTopReached();
	
	/**
	 * 可视图片的最大位置
	 */
	void onLastVisiblePosition(int last);
}
