/*
 * ViewPager that passes scrollTo to the base class only while scrollEnabled is true, so any
 * position change made through scrollTo is dropped while the flag is false.
 */
package com.mivaro.mobile.ebuy.cloud.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class ScrollControlViewPager extends ViewPager {

    /**
     * Starts true, so scrolling works until the flag is cleared.
     */
    private boolean scrollEnabled = true;

    public ScrollControlViewPager(Context context) {
        super(context);
    }

    public ScrollControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void scrollTo(int x, int y) {
        if (scrollEnabled)
            super.scrollTo(x, y);
    }
}
