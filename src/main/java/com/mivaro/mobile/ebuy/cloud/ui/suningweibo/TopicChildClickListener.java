/*
 * Handles a tap on a topic in the expandable list by taking it from the hot or recent list and
 * confirming it. With no hot topics, any group maps to recentTopics. Otherwise group 0 is hot and
 * every other group is recent. Returning false leaves the click to the list's default handling.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo;

import android.view.View;
import android.widget.ExpandableListView;

class TopicChildClickListener implements ExpandableListView.OnChildClickListener {
	
	final InsertTopicActivity activity;

	TopicChildClickListener(InsertTopicActivity activity){
		this.activity=activity;
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {

		if(activity.hotTopics.size() == 0)
			activity.selectedTopic = activity.recentTopics.get(childPosition);
		else
		{
			if(groupPosition == 0)		//selected HotTopics;
				activity.selectedTopic = activity.hotTopics.get(childPosition);
			else 						//selected RecentTopics;
				activity.selectedTopic = activity.recentTopics.get(childPosition);
		}
		activity.confirmSelection();
		return false;
	}

}
