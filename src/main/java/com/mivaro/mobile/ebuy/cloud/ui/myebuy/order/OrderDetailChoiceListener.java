/*
 * Handles a pick in a list dialog on the order detail screen. The chosen label is mapped to a
 * reason code, a complaint submission is started through the activity for the order's first item,
 * and a loading overlay is shown.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy.order;

import android.content.DialogInterface;

import com.mivaro.mobile.ebuy.cloud.order.DeliveryComplaintSubmitter;

class OrderDetailChoiceListener implements android.content.DialogInterface.OnClickListener {
    final OrderDetailActivity activity;
    private final String[] choices;

    OrderDetailChoiceListener(OrderDetailActivity activity, String[] choices) {
        this.activity = activity;
        this.choices = choices;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String choice = choices[which];
        String reasonCode = DeliveryComplaintSubmitter.reasonCodes.get(choice);

        DeliveryComplaintSubmitter task = new DeliveryComplaintSubmitter(activity.handler);
        // Reads the first item's id, so orderInfo must hold at least one item.
        activity.submitOrderReason(task, activity.orderInfo.getOrderId(),
                activity.orderInfo.getItems().get(0).getOrderItemId(), reasonCode, choice);

        activity.showLoadingOverlay();
    }
}
