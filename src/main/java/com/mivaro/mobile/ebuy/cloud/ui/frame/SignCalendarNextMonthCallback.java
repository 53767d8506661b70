package com.mivaro.mobile.ebuy.cloud.ui.frame;

import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.frame.model.SignCalendarBean;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Handles the reply to a forward month step; on failure it moves selectedMonth back one month to
 * undo that step.
 */
class SignCalendarNextMonthCallback implements Callback<SignCalendarBean>{

	final SignCalendarActivity activity;

	SignCalendarNextMonthCallback(
			SignCalendarActivity signCalendarActivity) {
		activity = signCalendarActivity;
	}
	
	public void handleCalendarResponse(SignCalendarBean bean,
			Response response) {
		// The refresh state is ended before the flag is checked, so the list stops loading on both
		// outcomes.
		activity.listView.onRefreshComplete();
		if("1".equals(bean.getSuccessFlg())){
			// The list is replaced rather than appended, so only the selected month's sign events
			// stay shown.
			activity.signList.clear();
			activity.signList.addAll(bean.getSignEventList());
			Message msg = new Message();
			msg.what = 1;
			// Only the code 1 reaches the handler; the Message built above is never sent.
			activity.messageHandler.sendEmptyMessage(1);
		}else {
			// A refused reply steps the month back, reversing the nextMonth done before the
			// request.
			activity.selectedMonth = activity.previousMonth(activity.selectedMonth);
			activity.showToast((CharSequence) bean.getErrorMsg());
		}
	}

	@Override
	public void failure(RetrofitError error) {
		activity.selectedMonth = activity.previousMonth(activity.selectedMonth);
		activity.listView.onRefreshComplete();
		activity.showToastRes(R.string.verifycode_error);
	}

	@Override
	public void success(SignCalendarBean signCalendarBean, Response response) {
		handleCalendarResponse(signCalendarBean, response);
	}
	
}
