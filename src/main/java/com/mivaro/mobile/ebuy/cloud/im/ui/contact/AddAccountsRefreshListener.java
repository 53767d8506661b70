/*
 * Passes pull-to-refresh gestures on the public accounts add list to the activity's requestPage. A
 * pull-down from the top passes true and a pull-up from the bottom passes false, and touches on
 * the refresh view are ignored.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AddAccountsRefreshListener implements com.handmark.pulltorefresh.library.OnRefreshListener2<ListView> {
    final PublicAccountsAddActivity activity;

    AddAccountsRefreshListener(PublicAccountsAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 下拉刷新页面
        activity.requestPage(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 翻页的时候
        activity.requestPage(false);
    }

    @Override
    public void onRefreshViewTouched(PullToRefreshBase<ListView> refreshView) {
    }
}
