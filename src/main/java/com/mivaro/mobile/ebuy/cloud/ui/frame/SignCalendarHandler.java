/*
 * Dispatches activity messages. Message 1 shows the loaded calendar and message 4369 reruns the
 * query with "N"; other codes are ignored.
 */
package com.mivaro.mobile.ebuy.cloud.ui.frame;

import android.os.Handler;
import android.os.Message;

class SignCalendarHandler extends Handler {

	final SignCalendarActivity activity;

	SignCalendarHandler(SignCalendarActivity fSignCalendarActivity) {
		activity = fSignCalendarActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// SignCalendarCallback sends this after refilling signList, so the adapter receives the
		// new list for selectedMonth.
		case 1: // 查询签到日历成功
			activity.hideLoadingOverlay();
			activity.adapter.update(activity.signList,
					activity.compareMonth(activity.selectedMonth));
			activity.listView.getRefreshableView().setSelection(0);
			break;
		case 4369: // 重新执行查询
			activity.querySignCalendar("N");
			break;
		}
	}
}
