/*
 * Copies the topic search text into selectedTopic after each edit. Empty text shows the empty hint
 * and hides the selection row. Non-empty text, once hot or recent topics exist, is shown as
 * "#text#", so typing abc shows #abc#. The topics are then filtered and the two views swapped.
 * While both lists are empty, only selectedTopic changes. The before-change and on-change
 * callbacks do nothing.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class TopicTextWatcher implements TextWatcher {
	
	final InsertTopicActivity activity;

	TopicTextWatcher(InsertTopicActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		activity.selectedTopic=s.toString();
		if(TextUtils.isEmpty(activity.selectedTopic))
		{
			InsertTopicActivity.setViewVisibility(activity,activity.emptyHintView, View.VISIBLE);
			InsertTopicActivity.setViewVisibility(activity,activity.selectedTopicLayout, View.INVISIBLE);
		}
		else if(activity.hotTopics.size() != 0 || activity.recentTopics.size() != 0)
		{
			activity.selectedTopicText.setText("#" + activity.selectedTopic + "#");
			InsertTopicActivity.searchTopics(activity,activity.selectedTopic);
			InsertTopicActivity.setViewVisibility(activity,activity.emptyHintView, View.INVISIBLE);
			InsertTopicActivity.setViewVisibility(activity,activity.selectedTopicLayout, View.VISIBLE);
		}
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
