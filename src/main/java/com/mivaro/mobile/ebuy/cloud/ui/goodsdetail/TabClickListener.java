/*
 * When a tab is clicked, moves the activity's ViewPager to the index fixed at construction. A
 * registered page change listener then handles the tab colours and the cursor.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.view.View;

/**
 * (评论列表tab标签页切换监听事件) 
 */
public class TabClickListener implements View.OnClickListener {
	
	final EvaluateActivity activity;
	
	private int position = 0;

	public TabClickListener(EvaluateActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		
		activity.viewPager.setCurrentItem(position);
	}
}
