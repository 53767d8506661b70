/*
 * Lets a horizontally scrollable ExtendedWebView inside the pager take horizontal drags before the
 * pager turns the page.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 让内部的ExtendedWebView优先处理横向滚动的ViewPager
 */
public class WebViewPager extends ViewPager {
	
	public WebViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected boolean canScroll(View view, boolean checkV, int dx, int x, int y) {
		// dx is negated to match the direction ViewPager uses for its own child check; other views
		// get the default test.
		return ( view instanceof ExtendedWebView )
				? ((ExtendedWebView) view).hasHorizontalScrollInDirection(-dx)
				: super.canScroll(view, checkV, dx, x, y);
	}
}
