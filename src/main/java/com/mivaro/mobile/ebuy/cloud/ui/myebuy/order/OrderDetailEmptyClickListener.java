/*
 * Click listener for the order detail screen whose onClick does nothing; it only keeps the
 * activity reference.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy.order;

import android.view.View;

class OrderDetailEmptyClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    OrderDetailEmptyClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
