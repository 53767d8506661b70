/*
 * When run, sets WeiBoHelperCommentActivity's tip layout to GONE and calls clearDrafts on the
 * BlogDraftManager singleton, like WeiBoHelperCommentDelayRunnable; run it on the main thread.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.weibo.widget.BlogDraftManager;

class WeiBoHelperCommentHideRunnable implements Runnable {

    final WeiBoHelperCommentActivity activity;

    WeiBoHelperCommentHideRunnable(WeiBoHelperCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tipLayout.setVisibility(View.GONE);
        BlogDraftManager.getInstance().clearDrafts();
    }
}
