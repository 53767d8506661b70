/*
 * Handles a pick in a list dialog for one item row. The chosen label is mapped to a reason code,
 * and a complaint task for that row's order and item is passed to the hosting activity. The
 * activity then shows a loading overlay.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy.order;

import android.content.DialogInterface;

import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.ebuy.cloud.order.DeliveryComplaintSubmitter;

class OrderItemChoiceListener implements android.content.DialogInterface.OnClickListener {
    final OrderItemProductView view;
    private final String[] choices;

    OrderItemChoiceListener(OrderItemProductView view, String[] choices) {
        this.view = view;
        this.choices = choices;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String choice = choices[which];
        String reasonCode = DeliveryComplaintSubmitter.reasonCodes.get(choice);

        // The task reports back through the row view's handler.
        DeliveryComplaintSubmitter task = new DeliveryComplaintSubmitter(view.handler);
        ((SuningEBuyActivity) view.context).parseWithParams(task, view.orderId,
                view.orderItem.getOrderItemId(), reasonCode, choice);

        ((SuningEBuyActivity) view.context).showLoadingOverlay();
    }
}
