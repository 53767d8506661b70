/*
 * The header sits at the top of the list, hidden by a negative top padding equal to its height.
 * Each slide cancels the one still running, resets scrollProgress and posts a new
 * RefreshScrollRunnable. scrollStep reposts that runnable every 10 ms until scrollProgress reaches
 * the distance, then calls the listener that matches the distance.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.view.pagerefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.R;

/**
 * List whose refresh header slides in and out: refresh() slides the pulled header back to its
 * place and tells the start listener, finishRefresh() slides it out of sight and tells the finish
 * listener.
 */
public class RefreshListView extends ListView {

	/** Distance of the slide from pulled to shown. */
	static final int SLIDE_TO_SHOWN = 600;
	/** Distance of the slide from shown to hidden. */
	static final int SLIDE_TO_HIDDEN = 500;

	final View headerView;
	int headerHeight;
	/**
	 * Reset to 0 by each slide; scrollStep compares it with that slide's distance.
	 */
	int scrollProgress;
	private RefreshScrollRunnable scroller;
	private RefreshStartListener startListener;
	private RefreshFinishListener finishListener;

	public RefreshListView(Context context) {
		this(context, null);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerView = LayoutInflater.from(context).inflate(R.layout.blog_list_refresh, null);
		// Measuring with zero specs (UNSPECIFIED) gives the header's natural height before layout,
		// so the padding below hides it exactly.
		headerView.measure(0, 0);
		headerHeight = headerView.getMeasuredHeight();
		headerView.setPadding(0, -headerHeight, 0, 0);
		addHeaderView(headerView, null, false);
	}

	public void setOnRefreshStartListener(RefreshStartListener listener) {
		startListener = listener;
	}

	public void setOnRefreshFinishListener(RefreshFinishListener listener) {
		finishListener = listener;
	}

	public void refresh() {
		slide(SLIDE_TO_SHOWN);
	}

	public void finishRefresh() {
		slide(SLIDE_TO_HIDDEN);
	}

	private void slide(int distance) {
		if (scroller != null) {
			// Cancelling first keeps two runnables from driving the header at the same time.
			scroller.cancelScroll();
		}
		scrollProgress = 0;
		scroller = new RefreshScrollRunnable(this, distance);
		post(scroller);
	}

	/** One step of the slide done: go on until the distance is covered, then tell the listener. */
	void scrollStep(int distance) {
		// The listener is picked by comparing the distance with the two constants, so they must
		// stay different, or a hiding slide would report a start.
		if (scrollProgress < distance) {
			postDelayed(scroller, 10);
		} else if (distance == SLIDE_TO_SHOWN && startListener != null) {
			startListener.onRefreshStart();
		} else if (distance == SLIDE_TO_HIDDEN && finishListener != null) {
			finishListener.onRefreshFinish();
		}
	}
}
