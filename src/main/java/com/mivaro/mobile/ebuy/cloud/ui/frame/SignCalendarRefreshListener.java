/*
 * Drives month paging on the sign-calendar list: a pull down steps selectedMonth back one month,
 * and a pull up steps it forward one month. Each handler changes the activity's shared
 * selectedMonth first. It then undoes the step if the new month falls outside the allowed window,
 * and otherwise asks ApiClient for that month's sign calendar. Last, it sets which pull directions
 * remain and moves the indicator to one of three positions: 0 for the earlier month, 1 for the
 * current month and 2 for the later month.
 */
package com.mivaro.mobile.ebuy.cloud.ui.frame;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.OnRefreshListener2;
import com.mivaro.mobile.ebuy.cloud.client.http.ApiClient;

class SignCalendarRefreshListener implements OnRefreshListener2<ListView> {

	/**
	 * Owning activity; every handler reads and writes its month fields, list view and indicator
	 * through this reference.
	 */
	final SignCalendarActivity activity;
	
	SignCalendarRefreshListener(
			SignCalendarActivity signCalendarActivity) {
		activity = signCalendarActivity;
	}
	
	// Steps back one month; only the current month and the one before it may be shown.
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
		// selectedMonth is stepped before the check, so the check below tests the candidate month
		// rather than the one on screen.
		activity.selectedMonth = activity.previousMonth(activity.selectedMonth);
		// The step is kept only if getDayOfMonth of the new month equals that of currentMonth or
		// of the month before it.
		if (!(activity.getDayOfMonth(activity.selectedMonth) == activity
				.getDayOfMonth(activity.currentMonth) || activity
				.getDayOfMonth(activity.selectedMonth) == activity.getDayOfMonth(activity.previousMonth(activity.currentMonth)))) {
			// Restores the month shown before the pull, so a refused pull leaves selectedMonth
			// unchanged and sends no request.
			activity.selectedMonth = activity.nextMonth(activity.selectedMonth);
			return;
		}
		// The month is passed through padMonth before it is sent; the true flag is handed to the
		// callback as it stands.
		ApiClient.getInstance().searchSignCalendar(activity.memberId,
				activity.padMonth(activity.selectedMonth), new SignCalendarCallback(
						activity, true));
		// At the earliest allowed month, only pulling from the end (forward) stays enabled, so a
		// further pull down is refused.
		if (activity.getDayOfMonth(activity.selectedMonth) == activity.getDayOfMonth(activity
				.previousMonth(activity.currentMonth))) {
			activity.listView.setMode(Mode.PULL_FROM_END);
			// With screenWidth 720, the earlier-month position is 720 / 3 = 240, against 720 for
			// the current month.
			activity.animateIndicator(activity.screenWidth / 3, 0);
		} else {
			activity.listView.setMode(Mode.BOTH);
			activity.animateIndicator(activity.screenWidth, 1);
		}
	}

	// Steps forward one month; only the current month and the one after it may be shown.
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
		// Mirrors the pull-down handler: the step is made first, then tested against currentMonth
		// and the month after it.
		activity.selectedMonth = activity.nextMonth(activity.selectedMonth);
		if (!(activity.getDayOfMonth(activity.selectedMonth) == activity
				.getDayOfMonth(activity.currentMonth) || activity.getDayOfMonth(activity.selectedMonth) == activity
				.getDayOfMonth(activity.nextMonth(activity.currentMonth)))) {
			activity.selectedMonth = activity.previousMonth(activity.selectedMonth);
			return;
		}
		// The forward step uses SignCalendarNextMonthCallback instead of SignCalendarCallback.
		ApiClient.getInstance().searchSignCalendar(activity.memberId,
				activity.padMonth(activity.selectedMonth), new SignCalendarNextMonthCallback(
						activity));
		// At the latest allowed month, only pulling from the start (back) stays enabled, so a
		// further pull up is refused.
		if (activity.getDayOfMonth(activity.selectedMonth) == activity.getDayOfMonth(activity
				.nextMonth(activity.currentMonth))) {
			activity.listView.setMode(Mode.PULL_FROM_START);
			// With screenWidth 720, the later-month position is 720 * 5 / 3 = 1200; multiplying
			// before dividing keeps the integer result exact here.
			activity.animateIndicator(activity.screenWidth * 5 / 3, 2);
		} else {
			activity.listView.setMode(Mode.BOTH);
			activity.animateIndicator(activity.screenWidth, 1);
		}
	}

	/**
	 * The interface requires this callback, and touching the refresh view changes no state here.
	 */
	@Override
	public void onRefreshViewTouched(PullToRefreshBase<ListView> pullToRefreshBase) {
	}

}
