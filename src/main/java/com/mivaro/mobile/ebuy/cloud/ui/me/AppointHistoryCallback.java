/*
 * Receives the result of the pull-up "load more" appointment query and writes it into the history
 * activity. Both success and failure first end the pull-to-refresh animation. On success, new rows
 * are added to the activity's shared appointment list and its page index is advanced, so the next
 * pull-up asks for the following page.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.frame.model.QueryStoreAppointment;
import com.mivaro.mobile.ebuy.cloud.utils.DeviceIdProvider;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Async callback for {@link AppointHistoryActivity} appointment history loading.
 * Handles success/failure from the Retrofit appointment query.
 *
 * Used by: {@link AppointHistoryRefreshListener#b}.
 */
class AppointHistoryCallback implements Callback {

    private final AppointHistoryActivity activity;

    AppointHistoryCallback(AppointHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object object, Response response) {
        handleAppointResponse((QueryStoreAppointment) object, response);
    }

    @Override
    public void failure(RetrofitError arg0) {
        activity.listView.onRefreshComplete();
        activity.showToastRes(R.string.hint_network_error);
    }

    /**
     * Returned rows are added to the end of the list and never replace it. The page counter moves
     * only when rows arrive, so an empty page leaves it unchanged.
     */
    public void handleAppointResponse(QueryStoreAppointment treasuryFlowResult, Response response) {
        activity.listView.onRefreshComplete();
        activity.listView.getLoadingLayoutProxy().setLastUpdatedLabel(DeviceIdProvider.getTimestamp());
        // A success flag of "1" is the only value read as success; any other value shows the
        // server's error text.
        if ("1".equals(treasuryFlowResult.getSuccessFlg())) {
            if (!ListUtils.isEmpty(treasuryFlowResult.getAppointmentList())) {
                activity.appointments.addAll(treasuryFlowResult.getAppointmentList());
                activity.pageIndex++;
                Message message = new Message();
                message.what = 1;
                // Message 1 asks the activity's UI handler to redraw the list with the added rows.
                activity.uiHandler.sendEmptyMessage(1);
            }

        } else {
            activity.showToast((CharSequence) treasuryFlowResult.getErrorMsg());
        }

    }
}
