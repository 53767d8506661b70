/*
 * Handles messages for the order list screen: 269 hides the overlay and starts an account sync,
 * 285 reloads the orders and 291 closes the activity. Other codes are ignored.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy.order;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.auth.AccountUtils;

class OrderListHandler extends Handler {
    final OrderListActivity activity;

    OrderListHandler(OrderListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 269:
                activity.hideLoadingOverlay();
                // Passes the activity's own handler to the sync call.
                AccountUtils.syncAccount(activity, activity.handler);
                break;
            case 285:
                activity.loadOrders();
                break;
            case 291:
                activity.finish();
                break;
            default:
                break;
        }
    }
}
