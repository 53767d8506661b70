/*
 * Keeps the letter tip in step with scrolling by showing the name-sort value of the first visible
 * city.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store;

import android.widget.AbsListView;

class CityScrollListener implements AbsListView.OnScrollListener {

	

	CityScrollListener(
			CityListActivity cityListActivity) {
		this.activity = cityListActivity;
	}

	final CityListActivity activity;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// A missing or empty list shows no tip, since get() would fail. For example, with one
		// header a firstVisibleItem of 5 shows the letter of city 4.
		if (activity.cityList != null && activity.cityList.size() > 0) {
	        // List rows come after the located-city header; at the header the first city's letter shows.
	        String text = activity.cityList.get(Math.max(0, firstVisibleItem - activity.listView.getHeaderViewsCount())).getNameSort();
	        activity.showLetterTip(text);
		}
	}

}
