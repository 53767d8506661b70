/*
 * Click handler for the store order list whose only effect is to open its time-range dialog.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy.order;

import android.view.View;

class OrderStoreListRefreshClickListener implements View.OnClickListener {
    final OrderStoreListActivity activity;

    OrderStoreListRefreshClickListener(OrderStoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showTimeRangeDialog();
    }
}
