/*
 * Handles the three month tabs of the sign-in calendar. Each tap moves the indicator and requests
 * the calendar for the month before, of, or after the padded currentMonth. It then sets which pull
 * directions the list allows and records that month in selectedMonth.
 */
package com.mivaro.mobile.ebuy.cloud.ui.frame;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.client.http.ApiClient;

class SignCalendarClickListener implements View.OnClickListener {

	final SignCalendarActivity activity;

	SignCalendarClickListener(SignCalendarActivity fSignCalendarActivity) {
		activity = fSignCalendarActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_tab_one: // 上月
			// The indicator targets are screenWidth / 3, screenWidth and screenWidth * 5 / 3; on a
			// 1080-pixel-wide screen that is 360, 1080 and 1800.
			activity.animateIndicator(activity.screenWidth / 3, 0);
			// These callbacks are built with steppedBack false, so a failed request leaves
			// selectedMonth as set below.
			ApiClient
					.getInstance()
					.searchSignCalendar(
							activity.memberId,
							activity.previousMonth(activity
									.padMonth(activity.currentMonth)),
							new SignCalendarCallback(activity));
			activity.listView.setMode(Mode.PULL_FROM_END);
			// selectedMonth is assigned after the request is issued. SignCalendarHandler reads it
			// only when it processes message 1 later.
			activity.selectedMonth = activity.previousMonth(activity
					.padMonth(activity.currentMonth));
			break;
		case R.id.btn_tab_two: // 本月
			activity.animateIndicator(activity.screenWidth, 1);
			ApiClient.getInstance().searchSignCalendar(activity.memberId,
					activity.padMonth(activity.currentMonth),
					new SignCalendarCallback(activity));
			activity.listView.setMode(Mode.BOTH);
			activity.selectedMonth = activity.padMonth(activity.currentMonth);
			break;
		case R.id.btn_tab_three: // 下月
			activity.animateIndicator(activity.screenWidth * 5 / 3, 2);
			ApiClient
					.getInstance()
					.searchSignCalendar(
							activity.memberId,
							activity.nextMonth(activity
									.padMonth(activity.currentMonth)),
							new SignCalendarCallback(activity));
			activity.listView.setMode(Mode.PULL_FROM_START);
			activity.selectedMonth = activity.nextMonth(activity
					.padMonth(activity.currentMonth));
			break;
		}

	}
}
