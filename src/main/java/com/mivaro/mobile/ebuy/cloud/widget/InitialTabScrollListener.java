/*
 * Once the tab strip's first layout pass finishes, removes itself so it runs only once, then
 * scrolls the strip to the pager's current page with no offset and marks that tab selected.
 */
package com.mivaro.mobile.ebuy.cloud.widget;

import android.view.ViewTreeObserver;

class InitialTabScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PagerSlidingTabStrip strip;

    InitialTabScrollListener(PagerSlidingTabStrip strip) {
        this.strip = strip;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        strip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        strip.currentPosition = strip.pager.getCurrentItem();
        strip.scrollToChild(strip.currentPosition, 0);
        strip.selectTab(strip.currentPosition);
    }
}
