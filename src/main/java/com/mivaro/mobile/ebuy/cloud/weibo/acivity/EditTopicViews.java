/*
 * Holder for the widgets of the topic picking screen, read by listeners such as
 * TopicItemClickListener. That listener hides emptyView, adds topic buttons to
 * selectedTopicsLayout, clears inputEdit and scrolls topicScrollView to the end.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * 微博输入话题页面布局
 * 
 */
class EditTopicViews {

    final EditTopicActivity activity;

    ListView topicListView;

    LinearLayout selectedTopicsLayout;

    EditText inputEdit;

    HorizontalScrollView topicScrollView;

    GridView labelGrid;

    ImageView clearIcon;

    TextView emptyView;

    LinearLayout topicContainer;

    //话题分类下拉框
    Spinner topicSpinner;

    EditTopicViews(EditTopicActivity activity) {
        super();
        this.activity = activity;
    }

}
