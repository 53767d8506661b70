/*
 * On click, opens the order detail screen with the success screen's orderId and supplierCode.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.ui.myebuy.order.OrderDetailActivity;

/**
 * Opens the detail of the order just submitted.
 */
class OrderDetailClickListener implements View.OnClickListener {

    final SubmitOrderSuccessActivity activity;

    OrderDetailClickListener(final SubmitOrderSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, OrderDetailActivity.class);
        intent.putExtra("orderId", activity.orderId);
        intent.putExtra("supplierCode", activity.supplierCode);
        // Unlike the success-screen buttons, this leaves the success screen open, so going back
        // returns to it.
        activity.startActivity(intent);
    }
}
