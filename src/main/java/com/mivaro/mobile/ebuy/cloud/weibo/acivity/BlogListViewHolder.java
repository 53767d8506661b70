/*
 * Holds the view references of BlogListActivity. BlogListActivityCallback,
 * BlogListRefreshCallback, SpreadIncomeCallback and the banner listeners reach them through
 * activity.viewHolder. Only activity is assigned here, so every view field is null until it is
 * set.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

class BlogListViewHolder {
    final BlogListActivity activity;

    BlogListViewHolder(BlogListActivity activity) {
        this.activity = activity;
    }

    ProgressBar progressBar;

    PullToRefreshListView pullListView;

    RelativeLayout loadingLayout;

    LinearLayout noNetLayout;

    ListView listView;

    TextView emptyText;

    /**
     * headerText is hidden by SpreadIncomeCallback once the income arrives.
     */
    TextView headerText;

    /**
     * Made visible together with incomeIcon, showing the three-month income text.
     */
    TextView incomeText;

    ImageView incomeIcon;

    LinearLayout topicLayout;

    LinearLayout friendLayout;

    LinearLayout shareLayout;

    LinearLayout bottomLayout;

    TextView hintText;
    /**
     * Hidden by BlogListActivityCallback after a successful load in state 1.
     */
    ImageView hintIcon;

}
