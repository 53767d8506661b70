/*
 * Exposes a view's layout width as getter and setter so ObjectAnimator can animate it; setting it
 * requests a layout pass.
 */
package com.mivaro.mobile.ebuy.cloud.ui.frame;

import android.view.View;

class WidthAnimTarget {
	private View view;
	
	public WidthAnimTarget(View view) {
		this.view = view;
	}

	public int getWidth() {
		return view.getLayoutParams().width;
	}

	public void setWidth(int width) {
		view.getLayoutParams().width = width;
		view.requestLayout();
	}
}
