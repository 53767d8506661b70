/*
 * A LinearLayout whose top padding works as a collapsible header: vertical drags shrink or grow
 * that padding between zero and the inflated padding, and on release it snaps fully open or
 * closed. Interception claims a drag only when the padding already sits at a limit and the finger
 * moves away from it; onTouchEvent then resizes using the down point recorded there.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class SlideHeadLinearLayout extends LinearLayout {
	private int maxPaddingTop;

	private float downY = 0.0F;
	private float downX = 0.0F;

	/**
	 * Stays -1 until the first move of a gesture; 0 means it first moved down (open on release), 1
	 * up (close on release).
	 */
	int slideDirection = -1;

	public SlideHeadLinearLayout(Context context) {
		super(context);
	}

	public SlideHeadLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The top padding the layout is declared with is how far the header opens.
		maxPaddingTop = getPaddingTop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case 0:
			this.downY = ev.getY();
			this.downX = ev.getX();

			break;
		case 2:
			// Moves under 10 pixels vertically, or more sideways than vertical, are left to the
			// children.
			if ((Math.abs(ev.getY() - this.downY) < 10.0F)
					|| (Math.abs(ev.getY() - this.downY) < Math.abs(ev.getX()
							- this.downX))) {
				return false;
			}
			if (((getPaddingTop() == 0) && (ev.getY() > this.downY))
					|| ((getPaddingTop() == this.maxPaddingTop) && (ev.getY() < this.downY))) {
				return true;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = true;
		switch (event.getAction()) {
		case 0:
			break;
		case 2:
			// Offset is from the down point, not the previous move: with downY 100 and padding 20,
			// a move to 130 gives padding 50 (capped at the maximum).
			float yoffset = event.getY() - this.downY;
			if (yoffset > 0.0F) {
				if (-1 == this.slideDirection) {
					this.slideDirection = 0;
				}
				int paddingTop = getPaddingTop();
				paddingTop = (int) Math.min(this.maxPaddingTop, yoffset		+ paddingTop);

				setPadding(getPaddingLeft(), paddingTop, getPaddingRight(),	getPaddingBottom());
			} else {
				if (-1 == this.slideDirection) {
					this.slideDirection = 1;
				}
				int paddingTop = getPaddingTop();
				paddingTop = (int) Math.max(0.0F, yoffset + paddingTop);

				setPadding(getPaddingLeft(), paddingTop, getPaddingRight(),	getPaddingBottom());
			}
			break;
		case 1:
			if (0 == this.slideDirection) {
				if (this.maxPaddingTop != getPaddingTop()) {
					setPadding(getPaddingLeft(), this.maxPaddingTop,
							getPaddingRight(), getPaddingBottom());
				}
			} else if ((1 == this.slideDirection)
					&& (getPaddingTop() != 0)) {
				setPadding(getPaddingLeft(), 0, getPaddingRight(),
						getPaddingBottom());
			}

			// Reset for the next gesture, then falls through so the superclass also sees the up
			// event.
			this.slideDirection = -1;
		default:
			handled = super.onTouchEvent(event);
			break;
		}
		return handled;
	}
}
