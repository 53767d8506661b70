/*
 * Passes pull-to-refresh gestures on the public account search results to the activity's loadData.
 * A pull-down from the top passes true and a pull-up from the bottom passes false, and touches on
 * the refresh view do nothing.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PublicAccountRefreshListener implements com.handmark.pulltorefresh.library.OnRefreshListener2<ListView> {
    final PublicAccountsSearchResultActivity activity;

    PublicAccountRefreshListener(PublicAccountsSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadData(false);
    }

    @Override
    public void onRefreshViewTouched(PullToRefreshBase<ListView> refreshView) {

    }
}
