/*
 * Retries loading the detail screen on tap, but only when the activity's tabMode is 2: the tabs
 * are refreshed first, then the product data is reloaded with true.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.view.View;

/**
 * 页面刷新点击监听
 */
class RetryClickListener implements View.OnClickListener {
    final CargoDetailActivity activity;

    RetryClickListener(CargoDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.tabMode == 2) {
            activity.refreshTabs();
            activity.loadProductData(true);	//刷新页面数据
        }
    }
}
