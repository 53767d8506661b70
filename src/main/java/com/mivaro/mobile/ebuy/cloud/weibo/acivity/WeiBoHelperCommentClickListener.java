/*
 * Click listener holding a WeiBoHelperCommentActivity reference; its onClick performs no action
 * when a view is clicked.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.view.View;

class WeiBoHelperCommentClickListener implements View.OnClickListener {

    final WeiBoHelperCommentActivity activity;

    WeiBoHelperCommentClickListener(WeiBoHelperCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
