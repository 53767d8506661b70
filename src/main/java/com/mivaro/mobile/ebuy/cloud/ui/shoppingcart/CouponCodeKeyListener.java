package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.view.KeyEvent;
import android.view.View;

/**
 * Enter in the coupon code field moves on to the coupon password and is consumed; other keys
 * pass.
 */
class CouponCodeKeyListener implements View.OnKeyListener {

    final GoodsTransportAddressInfoActivity activity;

    CouponCodeKeyListener(GoodsTransportAddressInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            activity.couponPasswordEdit.requestFocus();
            return true;
        }
        return false;
    }
}
