/*
 * Click handler whose only effect is to open the order list's time-range dialog.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy.order;

import android.view.View;

class OrderListRefreshClickListener implements View.OnClickListener {
    final OrderListActivity activity;

    OrderListRefreshClickListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showTimeRangeDialog();
    }
}
