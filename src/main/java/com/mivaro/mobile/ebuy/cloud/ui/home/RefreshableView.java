/*
 * Adds pull-to-refresh to one content view, expected as this layout's second child after a header
 * it inflates itself. The header starts 60 px tall with a top margin of -60, so it sits fully out
 * of sight. onInterceptTouchEvent takes over a downward drag when the ListView or ScrollView child
 * is at its top. onTouchEvent then pushes the header down by part of the finger movement. On
 * release, fling either starts a refresh (margin above 0) or hides the header. A Scroller animates
 * the margin through computeScroll. The listener must call finishRefresh when its work ends.
 */
package com.mivaro.mobile.ebuy.cloud.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;

public class RefreshableView extends LinearLayout {

	private Scroller scroller;
	private View headerView;
	private int lastY;
	/**
	 * Negative header height: used both as the header's height and as the top margin that hides
	 * it.
	 */
	private int headerHiddenMargin = -60;// refresh headerview height
	private Context context;
	private ProgressBar progressBar;
	private TextView statusText;
	private TextView lastUpdateText;
	private RefreshListener refreshListener;
	private Long lastRefreshTime = null;
	/**
	 * This stays false, so the condition in onTouchEvent always holds and every move reaches
	 * moveHeader.
	 */
	private boolean scrollLocked = false;// if you slide handling conflict
	private boolean enabled = true;// refresh if enabled
	private ImageView arrowImage;
	/**
	 * 是否正在刷新*
	 */
	private boolean refreshing = false;

	/**
	 * This constructor is used when the view is created in code; it sets up the scroller and
	 * header the same way as the XML constructor.
	 */
	public RefreshableView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		scroller = new Scroller(context);
		headerView = LayoutInflater.from(context).inflate(R.layout.pull_refresh_view, null);
		arrowImage = (ImageView) headerView.findViewById(R.id.pull_to_refresh_image);
		progressBar = (ProgressBar) headerView.findViewById(R.id.pull_to_refresh_progress);
		statusText = (TextView) headerView.findViewById(R.id.state_tv);
		lastUpdateText = (TextView) headerView.findViewById(R.id.updated_at);
		// Height 60 with top margin -60 puts the header just above the visible area.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, -headerHiddenMargin);
		layoutParams.topMargin = headerHiddenMargin;
		layoutParams.gravity = Gravity.CENTER;
		addView(headerView, layoutParams);
	}

	private void moveHeader(int dy) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerView.getLayoutParams();
		if (dy > 0) {
			// Only downward moves grow the margin, by 30% of the finger movement. A 20 px move
			// adds 6, so -60 becomes -54. Upward moves leave it unchanged.
			layoutParams.topMargin += dy * 0.3f;
			headerView.setLayoutParams(layoutParams);
			headerView.invalidate();
			invalidate();
		}
		
		lastUpdateText.setVisibility(View.VISIBLE);
		if (lastRefreshTime != null) {
			setLastRefreshTime(lastRefreshTime);
		}


		statusText.setVisibility(View.VISIBLE);
		arrowImage.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		// A top margin above 0 is the same threshold fling uses to decide between refreshing and
		// hiding.
		if (layoutParams.topMargin > 0) {
			statusText.setText("松开刷新");
			arrowImage.setImageResource(R.drawable.arrow_up);
		} else {
			statusText.setText("下拉刷新");
			arrowImage.setImageResource(R.drawable.arrow_down);
		}
	}
	

	private void setLastRefreshTime(Long time){
	}

	/**
	 * Threshold 0 means the header must be pulled fully into view and a bit further to refresh.
	 */
	private void fling() {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerView.getLayoutParams();
		Log.i("LILITH", "fling()" + layoutParams.topMargin);
		if (layoutParams.topMargin > 0) {// 拉到了触发执行刷新的临界点
			startRefresh();
		} else {
			hideHeader();
		}
	}

	private void hideHeader() {
		int topMargin = ((LinearLayout.LayoutParams) headerView.getLayoutParams()).topMargin;
		// The animation starts at the current margin and moves by -60, for example from -20 toward
		// -80. computeScroll clamps the margin at -60.
		scroller.startScroll(0, topMargin, 0, headerHiddenMargin);
		invalidate();
	}

	private void startRefresh() {
		int topMargin = ((LinearLayout.LayoutParams) headerView.getLayoutParams()).topMargin;
		arrowImage.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		lastUpdateText.setVisibility(View.GONE);
		statusText.setVisibility(View.GONE);
		// The header animates to margin 0, fully shown, while the spinner runs.
		scroller.startScroll(0, topMargin, 0, 0 - topMargin);
		invalidate();
		// Without a listener the progress state is still shown but refreshing stays false; a pull
		// during a refresh does not start another one.
		if (refreshListener!=null && !refreshing){
			refreshing = true;
			refreshListener.onRefresh(this);
		}
	}

	/**
	 * Ends a refresh: the spinner goes and the header slides back out of sight, so the next pull
	 * past the threshold starts a new refresh.
	 */
	public void finishRefresh() {
		int topMargin = ((LinearLayout.LayoutParams) headerView.getLayoutParams()).topMargin;
		progressBar.setVisibility(View.GONE);
		// The header animates from wherever it is back to -60.
		scroller.startScroll(0, topMargin, 0, headerHiddenMargin - topMargin);
		invalidate();
		refreshing = false;
	}

	private boolean isChildAtTop() {
		if (getChildCount() > 1) {
			View view = getChildAt(1);
			if (view instanceof ListView) {
				// A ListView counts as at the top when position 0 is first and its first child's
				// top is within 3 px of the list padding.
				return (Math.abs(((ListView) view).getChildAt(0).getTop() - ((ListView) view).getListPaddingTop()) < 3 && ((ListView) view).getFirstVisiblePosition() == 0);
				// ListView可能位于一个padding区域隐藏了第一个item
			} else if (view instanceof ScrollView) {
				return ((ScrollView) view).getScrollY() == 0;
			}
		}
		return false;
	}
	

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int oldY = scroller.getCurrY();
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerView.getLayoutParams();
			// The margin is clamped so the animation never pushes the header above its hidden
			// position.
			layoutParams.topMargin = Math.max(oldY, headerHiddenMargin);
			headerView.setLayoutParams(layoutParams);
			headerView.invalidate();
			invalidate();
		}
	}
	
	/**
	 * 只在向下滑动且子控件位于顶部且滑动距离大于一定距离时拦截子控件的事件。
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		// Raw screen Y, shared with onTouchEvent through lastY.
		final int y = (int) ev.getRawY();
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			this.lastY = y;
			break;
		}

		case MotionEvent.ACTION_MOVE: {
			final int deltaY = y - lastY;
			this.lastY = y;
			// Downward moves over 6 px with the child at its top are taken from the child; smaller
			// or upward moves stay with the child.
			if (deltaY > 6) {
				//向下滑动
				if (isChildAtTop()) {
					return true;
				}
			}
			break;
		}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int rawY = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = rawY;
			break;

		case MotionEvent.ACTION_MOVE:
			Log.i("LILITH", "ACTION_MOVE");
			int dy = rawY - lastY;
			if (dy < 6 && dy > -1 || !scrollLocked) {
				moveHeader(dy);
			}
			lastY = rawY;
			break;
		case MotionEvent.ACTION_UP:
			Log.i("LILITH", "ACTION_UP");
			fling();
			break;
		default:
			break;
		}
		// Returning true keeps the rest of the gesture, including ACTION_UP, coming to this view.
		return true;
	}
	
}
