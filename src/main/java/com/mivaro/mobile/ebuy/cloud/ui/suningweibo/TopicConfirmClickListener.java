/*
 * Click listener that confirms the current topic selection in InsertTopicActivity.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo;

import android.view.View;

class TopicConfirmClickListener implements View.OnClickListener{

	final InsertTopicActivity activity;
	
	TopicConfirmClickListener(InsertTopicActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.confirmSelection();
	}
	
}
