/*
 * Routes pull gestures on BlogListByTopicActivity's list. A pull from the top reloads with
 * loadData(false), a pull from the end loads the next page through loadMore(), and touches on the
 * refresh view are ignored.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.OnRefreshListener2;

class TopicPullListener implements OnRefreshListener2<ListView> {
    final BlogListByTopicActivity activity;

    TopicPullListener(BlogListByTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // This is the same reload that SendResultReceiver runs after a successful send.
        activity.loadData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        activity.loadMore();
    }


    @Override
    public void onRefreshViewTouched(PullToRefreshBase<ListView> pullToRefreshBase) {

    }
}
