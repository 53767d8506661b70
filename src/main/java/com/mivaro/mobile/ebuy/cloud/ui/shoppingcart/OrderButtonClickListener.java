/*
 * Handles both buttons of the order success screen. The clicked view's id picks the target screen,
 * the target is started with CLEAR_TOP, and the success screen finishes so going back cannot
 * return to it.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;
import com.mivaro.mobile.ebuy.cloud.ui.myebuy.order.OrderCenterActivity;

/**
 * The two buttons of the order success screen: continue shopping returns to the main frame, view
 * orders opens the order center. Either way this screen closes.
 */
class OrderButtonClickListener implements View.OnClickListener {

    final SubmitOrderSuccessActivity activity;

    OrderButtonClickListener(final SubmitOrderSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Any view other than btn_view_orders opens the main frame.
        if (v.getId() == R.id.btn_view_orders) {
            intent.setClass(activity, OrderCenterActivity.class);
        } else {
            intent.setClass(activity, FrameActivity.class);
        }
        // If the target already exists in the task, the activities above it are closed rather than
        // a new copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
