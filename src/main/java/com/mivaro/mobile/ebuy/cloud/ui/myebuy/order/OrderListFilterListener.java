/*
 * Rebuilds the order list when a time-range option is picked. Indices 0, 1 and 2 each bind a fresh
 * OrderListAdapter with "oneWeek", "oneMonth" or "all" and set the matching button label. Because
 * the adapter is new, paging starts again from page 1.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy.order;

import android.content.DialogInterface;

class OrderListFilterListener implements android.content.DialogInterface.OnClickListener {
    final OrderListActivity activity;

    OrderListFilterListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // activity.userId is passed as the adapter's listType argument.
                activity.bindAdapter(new OrderListAdapter(activity, activity.listView,
                        activity.userId, activity.orderStatus,
                        "oneWeek", activity.handler));
                activity.timeRangeButton.setText("近一周");
                break;
            case 1:
                activity.bindAdapter(new OrderListAdapter(activity, activity.listView,
                        activity.userId, activity.orderStatus,
                        "oneMonth", activity.handler));
                activity.timeRangeButton.setText("近一月");
                break;
            case 2:
                activity.bindAdapter(new OrderListAdapter(activity, activity.listView,
                        activity.userId, activity.orderStatus,
                        "all", activity.handler));
                activity.timeRangeButton.setText("所有");
                break;
            // Any other index leaves the current adapter and label unchanged.
            default:
                break;
        }
    }
}
