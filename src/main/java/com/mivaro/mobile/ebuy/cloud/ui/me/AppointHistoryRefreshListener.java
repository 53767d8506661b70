/*
 * Starts the appointment history requests when the list is pulled, always with "8" as the second
 * argument. Pulling down asks for page 1 through AppointmentCallback. Pulling up asks for the
 * activity's current pageIndex through AppointHistoryCallback, which increases pageIndex only when
 * a page returns rows.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.mivaro.mobile.ebuy.cloud.client.http.ApiClient;

/**
 * Pull-to-refresh callbacks for the appointment history list view.
 *
 * Used by: {@link AppointHistoryActivity}.
 */
class AppointHistoryRefreshListener implements com.handmark.pulltorefresh.library.OnRefreshListener2<ListView> {

    private final AppointHistoryActivity activity;

    AppointHistoryRefreshListener(AppointHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 下来刷新
        ApiClient.getInstance().searchAppointList(1, "8", new AppointmentCallback(activity));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 上拉加载更多数据
        ApiClient.getInstance().searchAppointList(activity.pageIndex, "8", new AppointHistoryCallback(activity));
    }

    @Override
    public void onRefreshViewTouched(PullToRefreshBase<ListView> refreshView) {
    }
}
