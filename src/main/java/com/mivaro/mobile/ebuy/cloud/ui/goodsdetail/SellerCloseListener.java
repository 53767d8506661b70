package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.view.View;

/**
 * Closes the seller list when clicked.
 */
class SellerCloseListener implements View.OnClickListener {

    final SellerActivity activity;

    SellerCloseListener(SellerActivity paramSellerActivity) {
        this.activity = paramSellerActivity;
    }

    @Override
    public void onClick(View paramView) {
        this.activity.finish();
    }
}
