/*
 * Shows a member's sign-in calendar as a pull-to-refresh list of days for a selected month, with
 * three tab labels above it whose indicator strip animates in width. Months travel as year-month
 * strings: previousMonth and nextMonth step them, padMonth restores a two-digit month before
 * queries, and compareMonth ranks a month against the current one. onCreate must set currentMonth,
 * selectedMonth and memberId before initViews, which reads them for the first ApiClient query. A
 * type 6 task loads member info, and a successful result queries the current month again.
 */
package com.mivaro.mobile.ebuy.cloud.ui.frame;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.internal.nineoldandroids.animation.ObjectAnimator;
import com.actionbarsherlock.view.MenuItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.client.http.ApiClient;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.model.MemberInfoBean;
import com.mivaro.mobile.ebuy.cloud.ui.frame.model.MonthSignBean;
import com.mivaro.mobile.ebuy.cloud.utils.DeviceIdProvider;
import com.mivaro.mobile.ebuy.cloud.utils.async.HttpTask;
import com.mivaro.mobile.ebuy.cloud.utils.async.TaskCallback;

import java.util.ArrayList;
import java.util.List;

public class SignCalendarActivity extends AuthedActivity implements TaskCallback {

	private LinearLayout indicatorLayout;
	TextView tabOne;
	TextView tabTwo;
	TextView tabThree;
	View.OnClickListener tabClickListener = new SignCalendarClickListener(this);
	int screenWidth;

	PullToRefreshListView listView;
	MonthSignAdapter adapter;
	String currentMonth;
	String selectedMonth;
	String memberId;
	private MemberInfoBean memberInfo;
	List<MonthSignBean> signList = new ArrayList<MonthSignBean>();
	/**
	 * Starts as "0", which MonthSignAdapter treats as the current month, comparing each day with
	 * today.
	 */
	private String lastFlag = "0"; 

	private void initViews() {
		indicatorLayout = (LinearLayout) findViewById(R.id.tab_indicator_layout);
		tabOne = (TextView) findViewById(R.id.btn_tab_one);
		tabTwo = (TextView) findViewById(R.id.btn_tab_two);
		tabThree = (TextView) findViewById(R.id.btn_tab_three);
		tabOne.setOnClickListener(tabClickListener);
		tabTwo.setOnClickListener(tabClickListener);
		tabThree.setOnClickListener(tabClickListener);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		ViewGroup.LayoutParams rl = indicatorLayout.getLayoutParams();
		// The indicator strip starts out as wide as the screen.
		rl.width = screenWidth;
		indicatorLayout.setLayoutParams(rl);

		tabTwo.setTextColor(getResources().getColor(R.color.color_red));

		listView = (PullToRefreshListView) findViewById(R.id.listview_sign);
		// listView.setShowIndicator(false) runs before the mode and listener are set.
		listView.setShowIndicator(false);
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(new SignCalendarRefreshListener(this));
		adapter = new MonthSignAdapter(this, signList, lastFlag, messageHandler);
		listView.setAdapter(adapter);
		// The first query sends the padded selected month; its result comes back through
		// SignCalendarCallback.
		ApiClient.getInstance().searchSignCalendar(memberId, padMonth(selectedMonth),
				new SignCalendarCallback(this));
	}

	final void animateIndicator(int targetWidthPixels, int currentTab) {
		tabOne.setTextColor(getResources().getColor(R.color.color_gray_darker));
		tabTwo.setTextColor(getResources().getColor(R.color.color_gray_darker));
		tabThree.setTextColor(getResources()
				.getColor(R.color.color_gray_darker));
		WidthAnimTarget wrapper = new WidthAnimTarget(indicatorLayout);
		// ObjectAnimator drives the "width" property through WidthAnimTarget's getWidth and
		// setWidth; with only a target given, the start value is read from getWidth.
		ObjectAnimator anime = ObjectAnimator.ofInt(wrapper, "width",
				targetWidthPixels);
		anime.setDuration(200);
		anime.start();
		// The TabColorRunnable is posted for the same 200 ms the animation lasts, after all three
		// labels were reset to grey.
		new Handler().postDelayed(new TabColorRunnable(this, currentTab), 200);
	}

	/**
	 * 获取前一个月
	 */
	String previousMonth(String month) {
		String previousMonth;
		// Everything after index 5 is the month, so a padded "03" and an unpadded "3" both parse
		// to 3.
		int CurrentMonth = Integer.valueOf(month.substring(5, month.length()));
		int CurrentYear = Integer.valueOf(month.substring(0, 4));
		if ((CurrentMonth) == 1) {
			previousMonth = String.valueOf(CurrentYear - 1).toString() + "-"
					+ "12";
		} else {
			// The month is not padded: stepping back from month 3 gives a month of "2" and a
			// six-character string, which padMonth turns back into "02".
			previousMonth = String.valueOf(CurrentYear).toString() + "-"
					+ String.valueOf(CurrentMonth - 1).toString();
		}
		return previousMonth;
	}

	/**
	 * 获取后一个月
	 */
	String nextMonth(String month) {
		String nextMonth;
		int CurrentMonth = Integer.valueOf(month.substring(5, month.length()));
		int CurrentYear = Integer.valueOf(month.substring(0, 4));
		// December rolls over to "01" of the next year; other months come out unpadded, as in
		// previousMonth.
		if ((CurrentMonth) == 12) {
			nextMonth = String.valueOf(CurrentYear + 1).toString() + "-"
					+ "01";
		} else {
			nextMonth = String.valueOf(CurrentYear).toString() + "-"
					+ String.valueOf(CurrentMonth + 1).toString();
		}
		return nextMonth;
	}

	/**
	 * 与当前月比较：早于当前月返回"-1"，晚于当前月返回"1"，同月返回"0"
	 */
	final String compareMonth(String month) {
		String moreMonth = "0";
		// currentMonth is cut at fixed indexes 5 to 7, so it must keep its padded seven-character
		// form; the argument may be padded or not.
		int CurrentMonth = Integer.valueOf(currentMonth.substring(5, 7));
		int CurrentYear = Integer.valueOf(currentMonth.substring(0, 4));
		int ClickMonth = Integer.valueOf(month.substring(5, month.length()));
		int ClickYear = Integer.valueOf(month.substring(0, 4));
		// Within the same year the months decide; otherwise the year alone does, so month 12 of an
		// earlier year still gives "-1".
		if (CurrentYear == ClickYear) {
			if (ClickMonth > CurrentMonth) {
				moreMonth = "1";
			} else if (ClickMonth < CurrentMonth) {
				moreMonth = "-1";
			} else {
				moreMonth = "0";
			}
		} else if ((CurrentYear) > (ClickYear)) {
			moreMonth = "-1";
		} else if ((CurrentYear) < (ClickYear)) {
			moreMonth = "1";
		}
		return moreMonth;
	}

	/**
	 * 获取月份
	 */
	final int getDayOfMonth(String month) {
		// Returns the number after the dash, which is the month.
		int currentDay = Integer.valueOf(month.substring(5, month.length()));
		return currentDay;
	}

	final String padMonth(String month) {
		// Only a six-character string (a four-digit year with a one-digit month) gets "0" inserted
		// at index 5; any other length comes back unchanged.
		if (month.length() == 6) {
			StringBuffer sb = new StringBuffer(month).insert(5, "0");
			return sb.toString();
		}
		return month;
	}

	final void querySignCalendar(String month) {
		if (!checkNetwork()) {
			List<String> param = new ArrayList<String>();
			param.add(UserSessionManager.getInstance().getProfileId());
			param.add(month);
			HttpTask task = new HttpTask();
			task.setShowProgress(false);
			showLoadingOverlay();
			// Task type 6 receives the profile id and the month as parameters; its result reaches
			// onTaskResult because this activity is set as the listener.
			task.execute(SignCalendarActivity.this, null, param, 6);
			task.setResultListener(this);
		}
	}

	private void initCurrentMonth() {
		long initTime = System.currentTimeMillis()
				+ IMConstants.fetchServerTimeOffset();
		String systemTime = DeviceIdProvider.formatTime(initTime);
		// Keeps the first seven characters, the padded year and month, which compareMonth later
		// cuts at fixed indexes.
		currentMonth = systemTime.substring(0, 7);
		selectedMonth = currentMonth;
	}

	/**
	 * Field initialisers run at construction, before onCreate, so this handler and
	 * tabClickListener already exist when initViews hands them out.
	 */
	Handler messageHandler = new SignCalendarHandler(this);

	@Override
	public void onTaskResult(Message statusMsg, Object retValue,
			int retTaskType) {
		// Only type 6 results are handled; a null type 6 result just hides the loading overlay,
		// and other task types are ignored.
		if (retValue == null || retTaskType != 6) {
			if (retTaskType == 6) {
				hideLoadingOverlay();
			}
			return;
		}
		memberInfo = (MemberInfoBean) retValue;
		// With success flag "1" the current month is queried again and becomes the selected month;
		// otherwise the overlay is hidden and the server's error message is toasted.
		if ("1".equals(memberInfo.getSuccessFlg())) {
			ApiClient.getInstance().searchSignCalendar(memberId,
					padMonth(currentMonth), new SignCalendarCallback(this));
			selectedMonth = padMonth(currentMonth);
		} else {
			hideLoadingOverlay();
			showToast(memberInfo.getErrorMsg());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle("签到日历");
		setContentView(R.layout.activity_sign_calendar);
		initCurrentMonth();
		memberId = UserSessionManager.getInstance().getProfileId();
		initViews();
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The action bar home button acts like the Back key.
			onBackPressed();
			return true;
		}
		return super.onMenuItemSelected(featureId, item);
	}

}
