/*
 * Each run advances the RefreshListView's scrollProgress by 100, sets the header's top padding
 * from that progress, then calls the list's scrollStep and redraws the header.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.view.pagerefresh;

public final class RefreshScrollRunnable implements Runnable {
	final RefreshListView listView;
	public int distance;

	public RefreshScrollRunnable(final RefreshListView listView, final int distance) {
		this.listView = listView;
		this.distance = distance;
	}

	public void cancelScroll() {
		listView.removeCallbacks(this);
	}

	@Override
	public void run() {
		listView.scrollProgress += 100;
		// With distance 600 the padding shrinks from headerHeight toward zero: height 120 at
		// progress 300 gives 120*300/600 = 60.
		if (distance == 600) {
			listView.headerView.setPadding(
				0,
				listView.headerHeight
				* (distance - listView.scrollProgress)
				/ distance, 0, 0);
		}
		// With distance 500 the padding turns negative in proportion: height 120 at progress 250
		// gives -60.
		if (distance == 500) {
			listView.headerView.setPadding(0,
			-listView.headerHeight * listView.scrollProgress / distance, 0, 0);
		}
		listView.scrollStep(distance);
		listView.headerView.invalidate();
	}
}
