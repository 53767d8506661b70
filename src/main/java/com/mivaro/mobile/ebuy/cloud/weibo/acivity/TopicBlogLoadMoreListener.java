package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TopicBlogLoadMoreListener implements com.handmark.pulltorefresh.library.f {
    final BlogListByTopicActivity activity;

    TopicBlogLoadMoreListener(BlogListByTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        // Does nothing unless the last page was full, so a short last page stops further loading.
        if (activity.loading) {

            // Switches to PULL_FROM_END before calling d(true); the callbacks set it back to
            // PULL_FROM_START.
            activity.viewHolder.pullListView.a(PullToRefreshBase.Mode.PULL_FROM_END);
            activity.viewHolder.pullListView.d(true);

        }
    }
}
