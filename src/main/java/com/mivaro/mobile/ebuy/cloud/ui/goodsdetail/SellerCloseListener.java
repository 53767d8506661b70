/*
 * Click listener that closes the seller list screen by finishing its activity.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.view.View;

class SellerCloseListener implements View.OnClickListener {

    final SellerActivity activity;

    SellerCloseListener(SellerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
