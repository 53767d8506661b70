package com.mivaro.mobile.ebuy.cloud.ui.myebuy.order;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

/**
 * Pay button listener for the order detail screen.
 */
class OrderDetailPayClickListener implements android.view.View.OnClickListener {
    final OrderDetailActivity activity;

    OrderDetailPayClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // No active network means no request at all, only a toast.
        if (CommonUtils.getActiveNetworkInfo(activity) != null) {
            // Orders whose freight text (the order's pay policy, see OrderDetailProcessor)
            // contains the cash-on-delivery label take the cash-on-delivery path instead of online
            // payment; an order without one pays online.
            if (String.valueOf(activity.orderInfo.getFreight()).contains("货到付款")) {
                activity.handleCashOnDelivery();
            } else {
                activity.gotoPay(activity.orderInfo.getOrderId());
            }
        } else {
            activity.showToastRes(R.string.network_error);
        }
    }
}
