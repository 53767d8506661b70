/*
 * Groups the widget references of the blog detail screen so the detail callbacks can reach them
 * through one object. The constructor stores only the activity, so every widget field is null
 * until something assigns it.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivaro.mobile.ebuy.cloud.weibo.widget.BlogDetailHead;

/**
 * 视图控件 持有者
 */
class BlogDetailViewHolder {

    final BlogDetailActivity activity;

    /**
     * List area: the pull-to-refresh wrapper, the header widget, a list view and an image view.
     */
    PullToRefreshListView pullListView;
    BlogDetailHead headView;
    ListView listView;
    ImageView imageView;

    LinearLayout replyBar;
    EditText commentInput;
    ImageButton sendButton;

    LinearLayout shareBar;
    LinearLayout shareButton;
    LinearLayout favorButton;
    LinearLayout bookButton;

    View emptyView;

    RelativeLayout bottomBar;
    TextView titleView;
    TextView subtitleView;
    /**
     * Count labels that the detail callbacks rewrite through updateCountViewText after the
     * comment, book and favor counts change.
     */
    TextView commentCountView;
    TextView bookView;
    TextView favorView;
    TextView overLengthText;

    BlogDetailViewHolder(BlogDetailActivity activity) {
        this.activity = activity;
    }
}
