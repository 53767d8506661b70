/*
 * Rebuilds the store order list when a time-range option is picked. Index 0 binds a new
 * OrderStoreListAdapter with "2" and index 1 with "3", and each updates the button label; any
 * other index does nothing. Because the adapter is new, the list starts fresh.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy.order;

import android.content.DialogInterface;

class OrderStoreListFilterListener implements android.content.DialogInterface.OnClickListener {
    final OrderStoreListActivity activity;

    OrderStoreListFilterListener(OrderStoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                activity.bindAdapter(new OrderStoreListAdapter(activity, activity.listView,
                        "2", activity.handler));
                activity.storeTimeRangeButton.setText("近一月");
                break;
            case 1:
                activity.bindAdapter(new OrderStoreListAdapter(activity, activity.listView,
                        "3", activity.handler));
                activity.storeTimeRangeButton.setText("所有");
                break;
            default:
                break;
        }
    }
}
