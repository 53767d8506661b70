/*
 * Runnable that hides BlogDetailActivity's bottom bar when run; since it changes a view, it must
 * run on the main thread.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.view.View;

class BlogDetailDelayRunnable implements Runnable {

    final BlogDetailActivity activity;

    BlogDetailDelayRunnable(BlogDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.views.bottomBar.setVisibility(View.GONE);
    }
}
