/*
 * A WebView that adds a check for whether its content can still scroll horizontally in a given
 * direction.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ExtendedWebView extends WebView {

	public ExtendedWebView(final Context context) {
		super(context);
	}

	public ExtendedWebView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * A negative argument asks about scrolling left and is true while the offset is above 0. Any
	 * other value asks about scrolling right. For example, with a range of 400 an offset of 399
	 * already counts as the end. A range of 0 means the content fits, so the answer is false.
	 */
	public boolean hasHorizontalScrollInDirection(int directionVert) {
		final int scrollX = computeHorizontalScrollOffset();
		final int scrollRange = computeHorizontalScrollRange() - computeHorizontalScrollExtent();
		if (scrollRange == 0) {
			return false;
		}
		if (directionVert < 0) {
			return scrollX > 0;
		} else {
			return scrollX < scrollRange - 1;
		}
	}
}
