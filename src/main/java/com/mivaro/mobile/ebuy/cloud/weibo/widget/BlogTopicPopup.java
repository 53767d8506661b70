/*
 * Builds a wrap-content popup whose list shows three fixed labels through a ShareTargetAdapter.
 * Item clicks go straight to the caller's listener, which receives positions 0 to 2 in the order
 * the labels are added. Reordering the labels therefore changes what each position refers to.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mivaro.mobile.ebuy.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class BlogTopicPopup extends PopupWindow {
    View contentView;
    private ListView topicList;
    private List<String> topics;
    private ShareTargetAdapter topicAdapter;

    public BlogTopicPopup(Activity activity, AdapterView.OnItemClickListener itemClickListener) {
        super(activity);

        topics = new ArrayList<>();
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.view_blog_list_topic_popup, null);

        topicList = (ListView) contentView.findViewById(R.id.topic_list);
        topics.add("广场");
        topics.add("好友");
        topics.add("精选");
        topicAdapter = new ShareTargetAdapter(activity, topics);
        topicList.setAdapter(topicAdapter);
        topicList.setOnItemClickListener(itemClickListener);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_blog_topic_popup));

        // Dismissal on a release outside the wrapper is handled by TopicPopupTouchListener, which
        // reads contentView to find the wrapper's bounds.
        contentView.setOnTouchListener(new TopicPopupTouchListener(this));
    }

}
