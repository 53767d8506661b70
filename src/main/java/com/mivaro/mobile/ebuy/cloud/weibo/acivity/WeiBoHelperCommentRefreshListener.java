/*
 * Pull-to-refresh handler for WeiBoHelperCommentActivity. Pulling down sets isRefresh and calls
 * requestList with an empty time. Pulling up clears isRefresh and calls requestList with the
 * comment time of the last loaded comment.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogCommentBean;

class WeiBoHelperCommentRefreshListener implements com.handmark.pulltorefresh.library.OnRefreshListener2<ListView> {

    final WeiBoHelperCommentActivity activity;

    WeiBoHelperCommentRefreshListener(WeiBoHelperCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.isRefresh = true;
        activity.requestList("");

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.isRefresh = false;
        // Needs commentList to be non-empty, since get(size() - 1) on an empty list throws
        // IndexOutOfBoundsException.
        BlogCommentBean bean = activity.commentList.get(activity.commentList.size() - 1);
        String time = bean.getCommentDttm();
        activity.requestList(time);
    }

    @Override
    public void onRefreshViewTouched(PullToRefreshBase<ListView> refreshView) {

    }
}
