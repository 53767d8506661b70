/*
 * Keeps a PagerSlidingTabStrip in step with its ViewPager: selection, scrolling and the return to
 * idle each update the strip first, then are forwarded to the strip's delegate listener if one is
 * set.
 */
package com.mivaro.mobile.ebuy.cloud.widget;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final PagerSlidingTabStrip strip;

    TabPageChangeListener(PagerSlidingTabStrip strip) {
        this.strip = strip;
    }

    @Override
    public void onPageSelected(int position) {
        strip.selectTab(position);
        if (strip.delegatePageListener != null) {
            strip.delegatePageListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                  int positionOffsetPixels) {
        // Stored on the strip so the redraw triggered by invalidate can use the current position
        // and offset.
        strip.currentPosition = position;
        strip.currentPositionOffset = positionOffset;
        // The offset is a fraction of the current tab's width; 0.5 across a 200 px tab scrolls 100
        // px past that tab's start.
        int offset = (int) (positionOffset * strip.tabsContainer.getChildAt(position)
                .getWidth());
        strip.scrollToChild(position, offset);
        strip.invalidate();
        if (strip.delegatePageListener != null) {
            strip.delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Once scrolling stops, the strip snaps to the settled page with no offset.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            strip.scrollToChild(strip.pager.getCurrentItem(), 0);
        }
        if (strip.delegatePageListener != null) {
            strip.delegatePageListener.onPageScrollStateChanged(state);
        }
    }
}
