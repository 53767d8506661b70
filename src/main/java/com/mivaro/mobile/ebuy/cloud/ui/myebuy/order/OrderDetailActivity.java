package com.mivaro.mobile.ebuy.cloud.ui.myebuy.order;

import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;

/**
 * 订单详情: one order, opened with the "orderId", "orderState" and "supplierCode" extras.
 */
public class OrderDetailActivity extends SuningEBuyActivity {
}
