/*
 * Holds the view references of BlogListByTopicActivity, which the topic callbacks,
 * TopicBlogHandler and listeners in this package reach through activity.viewHolder. Only activity
 * is assigned here, so every view field is null until it is set.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivaro.mobile.ebuy.cloud.weibo.widget.NoDataShow;

class BlogListByTopicViewHolder {
    final BlogListByTopicActivity activity;

    BlogListByTopicViewHolder(BlogListByTopicActivity activity) {
        this.activity = activity;
    }

    ProgressBar progressBar;

    PullToRefreshListView pullListView;

    RelativeLayout loadingLayout;

    ListView listView;

    TextView emptyText;

    /**
     * Empty-state view, toggled by ColBlogListCallback, TopicBlogListCallback and
     * TopicBlogHandler.
     */
    NoDataShow noDataView;
}
