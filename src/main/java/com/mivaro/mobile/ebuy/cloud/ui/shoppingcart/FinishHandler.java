/*
 * Finishes the owning GoodsTransportAddressInfoActivity on any message and ignores what, arg and
 * obj, so one posted message closes the screen.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.os.Handler;
import android.os.Message;

class FinishHandler extends Handler {
    final GoodsTransportAddressInfoActivity activity;

    FinishHandler(GoodsTransportAddressInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.finish();
    }
}
