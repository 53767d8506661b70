/*
 * Click listener that, like the confirm button, calls confirmSelection on InsertTopicActivity.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo;

import android.view.View;

class TopicRefreshClickListener implements View.OnClickListener {
	final InsertTopicActivity activity;
	
	TopicRefreshClickListener(InsertTopicActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.confirmSelection();
	}
}
