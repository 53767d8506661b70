/*
 * Shows every adapter item as a child view laid side by side, and moves them sideways by a single
 * pixel offset. rebuildChildren makes one child per item whenever the adapter is set or reports a
 * change. onMeasure gives each child its own width, and onLayout clamps the offset and places the
 * children from it. Touch events go both to a gesture detector and to the children: the detector's
 * drags change the offset and request a new layout, and a confirmed tap finds the child under its
 * x and reports it as a click. Child index and adapter position are the same, since children are
 * added in adapter order.
 */
package com.mivaro.mobile.ebuy.cloud.widget.hlstview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list that lays its rows out from left to right and scrolls sideways with the finger; a tap on
 * a row goes to the item click listener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;
	/**
	 * Pixels the row strip is shifted to the left; any value may be written here, since onLayout
	 * clamps it before use.
	 */
	private int scrollOffset = 0;
	private GestureDetector gestureDetector;

	/**
	 * Any change or invalidation of the data throws away the children and builds them again from
	 * the adapter.
	 */
	private DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			rebuildChildren();
		}

		@Override
		public void onInvalidated() {
			rebuildChildren();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Claiming the down makes the detector report the gesture as handled, so this view
				// keeps getting the rest of it and the scroll and tap callbacks can fire.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceX is the last x minus the new x, so a finger moving left by 30 pixels
				// adds 30 and the rows follow it left; the bound check waits for onLayout.
				scrollOffset += (int) distanceX;
				requestLayout();
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				// Only x is compared; the child's left and right are in this view's coordinates
				// because onLayout placed it there, so the first child spanning the tap wins.
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
						// The child index is passed as the adapter position and is also used to
						// look up the item id.
						performItemClick(child, i, adapter.getItemId(i));
						break;
					}
				}
				return true;
			}
		});
	}

	public void bindAdapter(ListAdapter adapter) {
		setAdapter(adapter);
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The old adapter is unregistered first so its later changes no longer rebuild this view.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		// Rebuilds even for a null adapter, which leaves the view empty.
		rebuildChildren();
	}

	/**
	 * Scrolls so the row at position starts offset pixels from the left edge.
	 */
	public void scrollToItem(int position, int offset) {
		// Sums the measured widths of the rows before position, stopping at the child count for
		// larger positions; with rows 100 and 120 wide, position 2 and offset 20 give 220 - 20 =
		// 200.
		int x = 0;
		for (int i = 0; i < position && i < getChildCount(); i++) {
			x += getChildAt(i).getMeasuredWidth();
		}
		scrollOffset = x - offset;
		// The new offset is clamped and applied in the next onLayout.
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	private void rebuildChildren() {
		// The current children are kept so each can be handed back to the adapter as the reusable
		// view for the same position.
		View[] old = new View[getChildCount()];
		for (int i = 0; i < old.length; i++) {
			old[i] = getChildAt(i);
		}
		removeAllViewsInLayout();
		if (adapter != null) {
			// Every item gets a child, whether it is visible or not.
			for (int i = 0; i < adapter.getCount(); i++) {
				View child = adapter.getView(i, i < old.length ? old[i] : null, this);
				LayoutParams params = child.getLayoutParams();
				if (params == null) {
					// Rows without params take their own width and the full height of this view.
					params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				}
				// Added without a layout request each time; one request follows after the loop.
				addViewInLayout(child, -1, params, true);
			}
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int childHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST);
		for (int i = 0; i < getChildCount(); i++) {
			// An unspecified width lets each row take its natural width, and its height is at most
			// this view's height.
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeight);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// The total width of all rows is the upper bound of the scroll.
		int total = 0;
		for (int i = 0; i < getChildCount(); i++) {
			total += getChildAt(i).getMeasuredWidth();
		}
		// The offset stays between the first row at the left edge and the last row at the right edge.
		scrollOffset = Math.max(0, Math.min(scrollOffset, total - (right - left)));
		// Example: rows totalling 500 in a 300 wide view allow offsets 0 to 200; if the rows are
		// narrower than the view, min gives a negative bound and max turns it into 0.
		int x = -scrollOffset;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Each row starts where the previous one ended, the first at minus the offset.
			child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The non-short-circuit | makes both run for every event: the detector always sees the
		// touch stream, the children still get it, and the event counts as handled if either took
		// it.
		return gestureDetector.onTouchEvent(ev) | super.dispatchTouchEvent(ev);
	}
}
