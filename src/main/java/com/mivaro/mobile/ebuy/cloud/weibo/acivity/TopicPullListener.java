package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.i;

class TopicPullListener implements i<ListView> {
    final BlogListByTopicActivity activity;

    TopicPullListener(BlogListByTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(PullToRefreshBase<ListView> pullToRefreshBase) {
        activity.loadData(false);
    }

    @Override
    public void b(PullToRefreshBase<ListView> pullToRefreshBase) {
        activity.loadMore();
    }


    @Override
    public void c(PullToRefreshBase<ListView> pullToRefreshBase) {

    }
}
