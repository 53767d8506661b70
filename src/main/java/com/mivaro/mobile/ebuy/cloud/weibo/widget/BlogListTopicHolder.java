/*
 * Keeps a topic block's title view and grid beside the topic that owns them. The getters and
 * setters are plain field access, so both views stay null until their setter is called.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import android.widget.GridView;
import android.widget.TextView;

class BlogListTopicHolder {
    final BlogListTopic topic;
    private TextView titleView;
    private GridView topicGrid;

    BlogListTopicHolder(BlogListTopic topic) {
        this.topic = topic;
    }

    TextView getTitleView() {
        return titleView;
    }

    void setTopicGrid(GridView topicGrid) {
        this.topicGrid = topicGrid;
    }

    void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    GridView getTopicGrid() {
        return topicGrid;
    }
}
