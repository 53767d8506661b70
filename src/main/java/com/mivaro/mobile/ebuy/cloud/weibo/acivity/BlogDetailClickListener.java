/*
 * Click listener that keeps a BlogDetailActivity reference; its onClick makes no changes.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.view.View;

class BlogDetailClickListener implements View.OnClickListener {

    final BlogDetailActivity activity;

    BlogDetailClickListener(BlogDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
