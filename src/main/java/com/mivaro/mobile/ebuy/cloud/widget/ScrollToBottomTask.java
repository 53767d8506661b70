/*
 * Scrolls a view to the bottom of a content view, using the content's measured height minus the
 * view's visible height, clamped at zero. As a Runnable it can be posted to run once those sizes
 * are known.
 */
package com.mivaro.mobile.ebuy.cloud.widget;

import android.view.View;

class ScrollToBottomTask implements Runnable {
    private final View scrollView;
    private final View contentView;

    ScrollToBottomTask(View scrollView, View contentView) {
        this.scrollView = scrollView;
        this.contentView = contentView;
    }

    @Override
    public void run() {
        if (scrollView == null || contentView == null)
            return;
        // Compute the height difference between screen and child views
        int offset = contentView.getMeasuredHeight() - scrollView.getHeight();
        // Content 1200 px tall in an 800 px view scrolls to 400; content 600 px tall scrolls to 0
        // rather than -200.
        if (offset < 0) {
            offset = 0;
        }
        // scroll!
        scrollView.scrollTo(0, offset);
    }
}
