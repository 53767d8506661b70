/*
 * Opens the order detail screen when an order item row is tapped. It passes the order id, the
 * adapter's order state and the item's supplier code as extras.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy.order;

import android.content.Intent;
import android.view.View;

class OrderItemDetailClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    private final String orderId;
    private final String shopCode;

    OrderItemDetailClickListener(OrderListAdapter adapter, String orderId, String shopCode) {
        this.adapter = adapter;
        this.orderId = orderId;
        this.shopCode = shopCode;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        // Read at click time, so it reflects whatever orderState the adapter holds then.
        intent.putExtra("orderState", adapter.orderState);
        intent.putExtra("supplierCode", shopCode);
        adapter.context.startActivity(intent);
    }
}
