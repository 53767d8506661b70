/*
 * Click listener for an item product view whose onClick does nothing, so taps on it have no
 * effect.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy.order;

import android.view.View;

class OrderItemEmptyClickListener implements View.OnClickListener {
    final OrderItemProductView view;

    OrderItemEmptyClickListener(OrderItemProductView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
    }
}
