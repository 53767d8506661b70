/*
 * Pull-to-refresh handler for WeiBoHelperAtMeActivity. Pulling down sets isRefresh and calls
 * requestList with an empty time. Pulling up clears isRefresh and calls requestList with the time
 * of the last loaded item as the cursor.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.mivaro.mobile.ebuy.cloud.weibo.model.HelperAtMeMicroBlogBean;

class WeiBoHelperAtMeRefreshListener implements com.handmark.pulltorefresh.library.OnRefreshListener2<ListView> {

    final WeiBoHelperAtMeActivity activity;

    WeiBoHelperAtMeRefreshListener(WeiBoHelperAtMeActivity activity) {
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
        // microBlogList must hold at least one item here, or get(size() - 1) throws. The cursor is
        // the comment time for comment rows and the blog creation time for all other rows.
        HelperAtMeMicroBlogBean bean = activity.microBlogList.get(activity.microBlogList.size() - 1);
        String time;
        if (bean.getIsEvalute().equals("0")) {//0--评论
            time = bean.getCommentPo().getCommentDttm();
        } else {
            time = bean.getMicroBlog().getCreateTime();
        }
        activity.requestList(time);
    }

    @Override
    public void onRefreshViewTouched(PullToRefreshBase<ListView> refreshView) {

    }
}
