/*
 * Fires when the last row of BlogListByTopicActivity's list becomes visible. While
 * activity.loading is true, it starts a refresh in end-pull mode.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TopicBlogLoadMoreListener implements com.handmark.pulltorefresh.library.OnLastItemVisibleListener {
    final BlogListByTopicActivity activity;

    TopicBlogLoadMoreListener(BlogListByTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        // After a page shorter than 10, loading is false, so reaching the end of the list does
        // nothing.
        if (activity.loading) {

            // Switches to PULL_FROM_END before calling setRefreshing(true); the callbacks set it back to
            // PULL_FROM_START.
            activity.viewHolder.pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            activity.viewHolder.pullListView.setRefreshing(true);

        }
    }
}
