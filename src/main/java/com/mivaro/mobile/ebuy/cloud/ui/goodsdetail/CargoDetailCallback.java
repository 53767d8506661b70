/*
 * Completion action for base-info work. When the activity is hosted in CargoDetailActivity, it
 * refreshes the parent's tabs first and then reloads the product data with false; otherwise it
 * does nothing.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.app.Activity;

import com.mivaro.mobile.ebuy.cloud.utils.Action;

class CargoDetailCallback implements Action {
    final BaseInfoActivity activity;

    CargoDetailCallback(BaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        Activity parent = activity.getParent();
        if (parent instanceof CargoDetailActivity) {
            ((CargoDetailActivity) parent).refreshTabs();
            ((CargoDetailActivity) parent).loadProductData(false);
        }
    }
}
