/*
 * Builds the pinned header for PinnedExpandableListView from the
 * act_choose_insert_topic_insert_group layout. Tapping that header collapses the group at the top
 * of the list.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;

public class TopicInsertExpanableListView extends PinnedExpandableListView {  
  
    public TopicInsertExpanableListView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
          
        LayoutInflater inflater = LayoutInflater.from(context);  
        View groupView = inflater.inflate(R.layout.act_choose_insert_topic_insert_group, null);  
          
        // Keeps the title TextView in a GroupViewHolder tag so it can be fetched from the header
        // view without another lookup.
        GroupViewHolder holderView = new GroupViewHolder();  
        holderView.titleView = (TextView) groupView.findViewById(R.id.group_title);  
        groupView.setTag(holderView);  
        // Inflating with a null parent leaves no layout params, and measureChild in onMeasure
        // reads them; WRAP_CONTENT lets the header take its content's height.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(  
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);  
        groupView.setLayoutParams(params);  
          
        // groupView作为header  
        setHeaderView(groupView);  
          
        setOnHeaderClickListener(new GroupCollapseListener(this));        
    }  
      
  
}
