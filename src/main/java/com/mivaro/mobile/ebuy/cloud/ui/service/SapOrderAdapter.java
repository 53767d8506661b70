/*
 * Reuses LogisticsDetailAdapter for display but loads by SAP order number. loadData reads
 * sapOrderNo from the activity's intent and asks a DeliveryStatusProcessor for that order's
 * delivery status.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.processor.service.DeliveryStatusProcessor;

/**
 * 按SAP订单号查询物流的适配器
 */
public class SapOrderAdapter extends LogisticsDetailAdapter {

    public SapOrderAdapter(LogisticsDetailActivity activity,
                           ListView listView) {
        super(activity, listView);
    }

    @Override
    public void loadData(LogisticsDetailActivity activity) {
        // If the intent has no sapOrderNo extra, this is null and is passed to the request as it
        // is.
        String sapOrderNo = activity.getIntent().getStringExtra("sapOrderNo");
        DeliveryStatusProcessor sapLogisticsLoader = new DeliveryStatusProcessor(activity);
        // 查询包裹物流详情
        sapLogisticsLoader.requestDeliveryStatus(sapOrderNo);

    }
}
