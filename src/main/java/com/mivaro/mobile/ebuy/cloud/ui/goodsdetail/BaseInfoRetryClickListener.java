/*
 * Click handler that forwards each click to BaseInfoActivity.toggleFeature, ignoring the view that
 * was clicked.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.view.View;
import android.view.View.OnClickListener;

class BaseInfoRetryClickListener implements OnClickListener {
    final BaseInfoActivity activity;

    BaseInfoRetryClickListener(BaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleFeature();
    }
}
