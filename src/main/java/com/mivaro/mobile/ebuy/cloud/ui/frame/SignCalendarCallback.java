package com.mivaro.mobile.ebuy.cloud.ui.frame;

import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.frame.model.SignCalendarBean;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit callback for the sign-in calendar query. On success it replaces signList and posts code
 * 1 to the activity handler.
 */
class SignCalendarCallback implements Callback<SignCalendarBean> {

	final SignCalendarActivity activity;
	/**
	 * True for the backward pull, which stepped selectedMonth back before the request.
	 */
	private final boolean steppedBack;

	SignCalendarCallback(SignCalendarActivity fSignCalendarActivity) {
		this(fSignCalendarActivity, false);
	}

	SignCalendarCallback(SignCalendarActivity fSignCalendarActivity, boolean steppedBack) {
		activity = fSignCalendarActivity;
		this.steppedBack = steppedBack;
	}

	public void handleResponse(SignCalendarBean calendarBean, Response response) {
		activity.listView.onRefreshComplete();
		if ("1".equals(calendarBean.getSuccessFlg())) {
			// The list is cleared and refilled in place, so any adapter holding this same list
			// object sees the new data.
			activity.signList.clear();
			activity.signList.addAll(calendarBean.getSignEventList());
			Message msg = new Message();
			msg.what = 1;
			activity.messageHandler.sendEmptyMessage(1);
		} else {
			// On failure after a backward pull selectedMonth is moved forward one month to undo
			// that step. Both the error path here and failure() do the same.
			if (steppedBack)
				activity.selectedMonth = activity.nextMonth(activity.selectedMonth);
			activity.showToast(calendarBean.getErrorMsg());
		}
	}

	@Override
	public void failure(RetrofitError error) {
		// Ends the pull-to-refresh in every case, so the spinner never stays visible after an
		// error.
		if (steppedBack)
			activity.selectedMonth = activity.nextMonth(activity.selectedMonth);
		activity.listView.onRefreshComplete();
		activity.showToastRes(R.string.toast_net_error);
	}

	@Override
	public void success(SignCalendarBean arg0, Response arg1) {
		handleResponse(arg0, arg1);

	}

}
