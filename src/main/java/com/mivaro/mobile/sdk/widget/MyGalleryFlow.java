/*
 * A Gallery that, once linked to a ViewPager, asks the pager not to intercept touches each time it
 * handles one, so horizontal drags scroll the gallery instead of turning the page. Without
 * setViewPager it behaves like a plain Gallery.
 */
package com.mivaro.mobile.sdk.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Image gallery that sits inside a ViewPager page: while it is touched the pager is kept from
 * taking the horizontal swipe, so the swipe moves the gallery.
 */
public class MyGalleryFlow extends Gallery {
	private ViewPager viewPager;

	public MyGalleryFlow(Context context) {
		super(context);
	}

	public MyGalleryFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGalleryFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (viewPager != null) {
			// The request is repeated on every event because a ViewGroup clears this flag at each
			// new ACTION_DOWN.
			viewPager.requestDisallowInterceptTouchEvent(true);
		}
		return super.onTouchEvent(event);
	}
}
