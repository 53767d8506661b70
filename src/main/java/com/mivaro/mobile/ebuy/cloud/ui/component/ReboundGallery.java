package com.mivaro.mobile.ebuy.cloud.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal gallery of the adapter's views: a drag moves them, a fling runs on (FlingRunnable),
 * and when the motion ends the item nearest the centre slides into the middle and is selected.
 */
public class ReboundGallery extends ReboundAbsSpinner {

	/** Duration in ms of the slide into a slot. */
	int animationDuration = 400;
	/** Adapter position under the finger, or of the edge a fling moves towards. */
	int downTouchPosition = -1;
	/** Set when a scroll reaches an edge, so a running fling stops there. */
	boolean shouldStopFling;
	/** How scrollIntoSlots snaps: 0 slides the nearest item into the centre. */
	int slotScrollMode;
	/** While moving, selection changes are not announced (ResetFlagRunnable lifts it). */
	boolean suppressSelectionChanged;

	private final FlingRunnable flingRunnable = new FlingRunnable(this);
	private final GestureDetector gestureDetector;

	public ReboundGallery(Context context) {
		this(context, null);
	}

	public ReboundGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				flingRunnable.stop(false);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				suppressSelectionChanged = true;
				trackMotionScroll((int) -dx);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				suppressSelectionChanged = true;
				flingRunnable.fling((int) -vx);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = gestureDetector.onTouchEvent(event);
		int action = event.getAction();
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
				&& flingRunnable.scroller.isFinished()) {
			scrollIntoSlots(slotScrollMode);
		}
		return handled;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (adapter == null || itemCount == 0) {
			removeAllViewsInLayout();
			return;
		}
		int left = getChildCount() > 0 ? getChildAt(0).getLeft() : getPaddingLeft();
		if (dataChanged || getChildCount() != itemCount) {
			for (int i = 0; i < getChildCount(); i++) {
				recycler.addScrapView(firstPosition + i, getChildAt(i));
			}
			detachAllViewsFromParent();
			for (int i = 0; i < itemCount; i++) {
				View child = adapter.getView(i, recycler.getScrapView(i), this);
				LayoutParams lp = child.getLayoutParams();
				if (lp == null) {
					lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				}
				addViewInLayout(child, -1, lp, true);
			}
			recycler.clearScrapViews();
			firstPosition = 0;
			dataChanged = false;
			needSync = false;
		}
		int height = b - t - getPaddingTop() - getPaddingBottom();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int widthSpec = child.getLayoutParams().width > 0
					? MeasureSpec.makeMeasureSpec(child.getLayoutParams().width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.AT_MOST);
			child.measure(widthSpec, MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY));
			child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
			left += child.getMeasuredWidth();
		}
		checkSelection();
	}

	/** Moves the items by deltaX, stopping at the first and last item. */
	void trackMotionScroll(int deltaX) {
		if (getChildCount() == 0) {
			return;
		}
		int center = getCenter();
		View first = getChildAt(0);
		View last = getChildAt(getChildCount() - 1);
		if (deltaX > 0) {
			int room = center - (first.getLeft() + first.getWidth() / 2);
			if (deltaX >= room) {
				deltaX = Math.max(0, room);
				shouldStopFling = true;
			}
		} else {
			int room = center - (last.getLeft() + last.getWidth() / 2);
			if (deltaX <= room) {
				deltaX = Math.min(0, room);
				shouldStopFling = true;
			}
		}
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).offsetLeftAndRight(deltaX);
		}
		setSelectionToCenterChild();
		invalidate();
	}

	/** Slides the selected item into the middle; when it is there the motion has ended. */
	void scrollIntoSlots(int mode) {
		View selected = getSelectedView();
		if (selected == null) {
			return;
		}
		int distance = getCenter() - (selected.getLeft() + selected.getWidth() / 2);
		if (distance != 0) {
			flingRunnable.startScroll(distance);
		} else {
			post(new ResetFlagRunnable(this));
		}
	}

	void checkSelection() {
		if (!suppressSelectionChanged) {
			checkSelectionChanged();
		}
	}

	@Override
	void selectionChanged() {
		if (!suppressSelectionChanged) {
			super.selectionChanged();
		}
	}

	public void setSelection(int position) {
		if (position < 0 || position >= itemCount) {
			return;
		}
		setSelectedPosition(position);
		setNextSelectedPosition(position);
		View selected = getSelectedView();
		if (selected != null) {
			trackMotionScroll(getCenter() - (selected.getLeft() + selected.getWidth() / 2));
		}
		post(new CheckSelectionRunnable(this));
	}

	private void setSelectionToCenterChild() {
		int center = getCenter();
		int closest = -1;
		int best = Integer.MAX_VALUE;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int d = Math.abs(child.getLeft() + child.getWidth() / 2 - center);
			if (d < best) {
				best = d;
				closest = i;
			}
		}
		int position = firstPosition + closest;
		if (closest >= 0 && position != selectedPosition) {
			setSelectedPosition(position);
			setNextSelectedPosition(position);
			checkSelectionChanged();
		}
	}

	private int getCenter() {
		return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
	}
}
