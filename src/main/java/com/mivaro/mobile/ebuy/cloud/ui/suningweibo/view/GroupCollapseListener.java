/*
 * Handles clicks on the pinned header: it maps the list's first visible flat position to a packed
 * expandable position, takes its group index and collapses that group.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.view;

import android.view.View;
import android.widget.ExpandableListView;

class GroupCollapseListener implements View.OnClickListener {
	final TopicInsertExpanableListView listView;  
    
	GroupCollapseListener(TopicInsertExpanableListView listView) {
        this.listView = listView;  
    }  
    
    @Override  
    public void onClick(View v) {  
        long selector = listView.getExpandableListPosition(listView.getFirstVisiblePosition());
        int groupPosition = ExpandableListView.getPackedPositionGroup(selector);  
        listView.collapseGroup(groupPosition);  
        }  
}
