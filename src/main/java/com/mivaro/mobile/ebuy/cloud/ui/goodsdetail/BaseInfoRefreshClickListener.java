/*
 * Click handler that forwards every click to BaseInfoActivity.toggleFeature, without looking at
 * which view was clicked.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.view.View;
import android.view.View.OnClickListener;

class BaseInfoRefreshClickListener implements OnClickListener {
    final BaseInfoActivity activity;

    BaseInfoRefreshClickListener(BaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleFeature();
    }
}
