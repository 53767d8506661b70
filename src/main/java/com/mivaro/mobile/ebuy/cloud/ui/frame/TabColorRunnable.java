/*
 * Turns one of the three calendar tab labels white when run, chosen by tabIndex.
 */
package com.mivaro.mobile.ebuy.cloud.ui.frame;

import com.mivaro.mobile.ebuy.cloud.R;

class TabColorRunnable implements Runnable {

	final SignCalendarActivity activity;
	private final int tabIndex;

	TabColorRunnable(SignCalendarActivity fSignCalendarActivity, int fTabIndex) {
		activity = fSignCalendarActivity;
		tabIndex = fTabIndex;
	}

	@Override
	public void run() {
		// Indexes 0, 1 and 2 map to tabOne, tabTwo and tabThree; any other index changes nothing.
		if (tabIndex == 0)
			activity.tabOne.setTextColor(activity.getResources().getColor(
					R.color.white));
		else if (tabIndex == 1)
			activity.tabTwo.setTextColor(activity.getResources().getColor(
					R.color.white));
		else if (tabIndex == 2)
			activity.tabThree.setTextColor(activity.getResources().getColor(
					R.color.white));

	}
}
