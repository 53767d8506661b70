/*
 * Animates ReboundGallery scrolling with a Scroller: fling and startScroll start the scroller and
 * post this runnable, and each run moves the gallery by the change in scroller x since the last
 * frame, reposting itself until the scroller ends or shouldStopFling is set, then snapping into
 * slots.
 */
package com.mivaro.mobile.ebuy.cloud.ui.component;

import android.widget.Scroller;

class FlingRunnable implements Runnable {
	
	private int lastX;
	
	Scroller scroller;
	
	final ReboundGallery gallery;
	
	public FlingRunnable(ReboundGallery gallery) {
		this.gallery = gallery;
		scroller = new Scroller(gallery.getContext());
	}

	private void removeFlingCallback() {
		gallery.removeCallbacks(this);
	}

	private void endFling(boolean scrollIntoSlots) {
		scroller.forceFinished(true);
		
		if (scrollIntoSlots) {
			gallery.scrollIntoSlots(gallery.slotScrollMode);
		}
	}
	
	public void fling(int velocity) {
		if (velocity != 0) {
			removeFlingCallback();
			// Negative velocity starts at Integer.MAX_VALUE so x can fall; positive starts at 0 so
			// it can rise.
			lastX = velocity < 0 ? Integer.MAX_VALUE : 0;
			scroller.fling(lastX, 0, velocity, 0, 0, Integer.MAX_VALUE, 0, Integer.MAX_VALUE);
			
			gallery.post(this);
		}
	}

	public void stop(boolean scrollIntoSlots) {
		gallery.removeCallbacks(this);
		endFling(scrollIntoSlots);
	}

	public void startScroll(int distance) {
		if (distance != 0) {
			removeFlingCallback();
			lastX = 0;
			// Scrolling to -distance makes the summed lastX - x deltas in run equal +distance.
			scroller.startScroll(0, 0, -distance, 0, gallery.animationDuration);
			gallery.post(this);
		}
	}

	@Override
	public void run() {
		if (gallery.getItemCount() == 0) {
			endFling(true);
			return;
		}
		gallery.shouldStopFling = false;

		final Scroller scroller = this.scroller;
		boolean more = scroller.computeScrollOffset();
		final int x = scroller.getCurrX();

		// Example: lastX 0 and x 120 gives delta -120; with width 400 and padding 10 per side the
		// clamp bound is 379, so -120 passes unchanged.
		int delta = lastX - x;

		// Limit each step to the visible width of the gallery.
		if (delta > 0) {
			gallery.downTouchPosition = gallery.getFirstPosition();
			delta = Math.min(gallery.getWidth() - gallery.getPaddingLeft() - gallery.getPaddingRight() - 1, delta);
		} else {
			int offsetToLast = gallery.getChildCount() - 1;
			gallery.downTouchPosition = gallery.getFirstPosition() + offsetToLast;
			delta = Math.max(-(gallery.getWidth() - gallery.getPaddingRight() - gallery.getPaddingLeft() - 1), delta);
		}

		gallery.trackMotionScroll(delta);

		if (more && !gallery.shouldStopFling) {
			lastX = x;
			gallery.post(this);
		} else {
			endFling(true);
		}
	}
}
