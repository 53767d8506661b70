/*
 * Click listener holding a WeiBoHelperPraiseActivity reference; its onClick performs no action
 * when a view is clicked.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.view.View;

class WeiBoHelperPraiseClickListener implements View.OnClickListener {

    final WeiBoHelperPraiseActivity activity;

    WeiBoHelperPraiseClickListener(WeiBoHelperPraiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
