/*
 * Runnable that sets BlogDetailActivity's bottom bar to GONE when run, the same effect as
 * BlogDetailDelayRunnable; run it on the main thread.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.view.View;

class BlogDetailHideRunnable implements Runnable {

    final BlogDetailActivity activity;

    BlogDetailHideRunnable(BlogDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.views.bottomBar.setVisibility(View.GONE);
    }
}
