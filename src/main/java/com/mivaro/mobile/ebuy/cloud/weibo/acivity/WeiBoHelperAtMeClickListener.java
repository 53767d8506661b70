/*
 * Click listener that keeps a WeiBoHelperAtMeActivity reference; its onClick performs no action.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.view.View;

class WeiBoHelperAtMeClickListener implements View.OnClickListener {

    final WeiBoHelperAtMeActivity activity;

    WeiBoHelperAtMeClickListener(WeiBoHelperAtMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
