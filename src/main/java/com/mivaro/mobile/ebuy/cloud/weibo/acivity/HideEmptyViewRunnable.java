/*
 * Hides loadingLayout of BlogListByTopicActivity. The view must already be set on viewHolder, and
 * the runnable must run on the UI thread because it changes a view.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.view.View;

class HideEmptyViewRunnable implements Runnable {
    final BlogListByTopicActivity activity;

    HideEmptyViewRunnable(BlogListByTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.viewHolder.loadingLayout.setVisibility(View.GONE);
    }
}
