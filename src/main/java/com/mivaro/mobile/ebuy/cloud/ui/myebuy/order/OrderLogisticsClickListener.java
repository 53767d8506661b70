/*
 * Opens the logistics detail screen for one order when its button is tapped. It passes along the
 * order number captured when the row was bound, so each row's listener keeps its own order.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy.order;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.ui.service.LogisticsDetailActivity;

class OrderLogisticsClickListener implements View.OnClickListener {

    final OrderStoreListAdapter adapter;
    private final String orderNo;

    OrderLogisticsClickListener(OrderStoreListAdapter orderListAdapte2, String orderNo) {
        this.adapter = orderListAdapte2;
        this.orderNo = orderNo;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("sapOrderNo", orderNo);
        // The adapter's context both builds and starts the intent.
        intent.setClass(adapter.mContext, LogisticsDetailActivity.class);
        adapter.mContext.startActivity(intent);
    }

}
