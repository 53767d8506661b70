/*
 * Receives the appointment-history query result over Retrofit and feeds it into
 * AppointHistoryActivity. success() hands the body to handleAppointments, which ends the
 * pull-to-refresh, replaces the activity's appointments list and posts message 1 to its uiHandler
 * to redraw. A failed call only stops the refresh and shows a network toast.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.os.Message;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.frame.model.QueryStoreAppointment;
import com.mivaro.mobile.ebuy.cloud.utils.DeviceIdProvider;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 预约记录回调
 *
 */
class AppointmentCallback implements Callback<QueryStoreAppointment> {

    final AppointHistoryActivity activity;

    AppointmentCallback(AppointHistoryActivity activity) {
        this.activity = activity;
    }

    public void handleAppointments(QueryStoreAppointment arg0, Response arg1) {
        activity.listView.onRefreshComplete();
        // The last-updated label is stamped whether or not the server flag reports success.
        activity.listView.getLoadingLayoutProxy().setLastUpdatedLabel(DeviceIdProvider.getTimestamp());

        // A flag of "1" replaces the shown list; any other flag leaves the list untouched and
        // shows the server's error message.
        if ("1".equals(arg0.getSuccessFlg())) {
            // update list view
            if (ListUtils.isEmpty(activity.appointments) && ListUtils.isEmpty(arg0.getAppointmentList())) {
                activity.listView.setVisibility(View.GONE);
                activity.emptyView.setVisibility(View.VISIBLE);
            }
            // The page counter goes back to 2 whenever this response refills the list from
            // scratch.
            activity.pageIndex = 2;
            activity.appointments.clear();
            if (arg0.getAppointmentList() != null) {
                activity.appointments.addAll(arg0.getAppointmentList());
            }
            Message msg = new Message();
            msg.what = 1;
            // Only the code in msg.what reaches the handler; the Message object built above is not
            // dispatched itself.
            activity.uiHandler.sendEmptyMessage(msg.what);
        } else {
            activity.showToast(arg0.getErrorMsg());
        }
    }

    @Override
    public void failure(RetrofitError arg0) {
        activity.listView.onRefreshComplete();
        activity.showToastRes(R.string.err_login_check_network);
    }

    @Override
    public void success(QueryStoreAppointment arg0, Response arg1) {
        handleAppointments(arg0, arg1);
    }
}
