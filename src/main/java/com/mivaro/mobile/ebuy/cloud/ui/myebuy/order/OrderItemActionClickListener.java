/*
 * Handles an order item's action button. With a network connection it either opens a cancel-reason
 * dialog or submits the cancellation directly; without one it shows a network error toast.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy.order;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

class OrderItemActionClickListener implements View.OnClickListener {
    final OrderItemProductView view;

    OrderItemActionClickListener(OrderItemProductView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (CommonUtils.getActiveNetworkInfo(view.context) != null) {
            // Only the exact value "11601" opens the dialog; null or any other value goes straight
            // to submission.
            if ("11601".equals(view.orderItem.getOrmOrder())) {
                view.showCancelReasonDialog();
            } else {
                view.submitCancelReason(view.orderId);
            }
        } else {
            ((SuningEBuyActivity) view.context).showToastRes(R.string.network_error);
        }
    }
}
