/*
 * Confirms the filtered topic tapped in the search list. When filteredTopics starts with the
 * placeholder string, there are no matches and taps are ignored. Otherwise list position 1 maps to
 * index 0.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo;

import android.view.View;
import android.widget.AdapterView;

class TopicItemClickListener implements AdapterView.OnItemClickListener{

    final InsertTopicActivity activity;

    TopicItemClickListener(InsertTopicActivity activity){
	   this.activity=activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

          if(!"暂无匹配话题".equals(activity.filteredTopics.get(0))){
                 activity.selectedTopic = activity.filteredTopics.get(position - 1);
                 activity.confirmSelection();
           }
    }

}
