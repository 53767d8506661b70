/*
 * Scrolls MyExpertiseActivity's topic strip to its rightmost edge when run, so the end of the
 * topic row is visible.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.view.View;

/**
 * 滚动至最右端
 *
 */
class ScrollDownRunnable implements Runnable {

    final MyExpertiseActivity activity;

    ScrollDownRunnable(MyExpertiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.topicScroll.fullScroll(View.FOCUS_RIGHT);
    }
}
