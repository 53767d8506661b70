package com.mivaro.mobile.ebuy.cloud.ui.myebuy.order;

import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;

/**
 * 订单中心: the order overview the product views return to.
 */
public class OrderCenterActivity extends SuningEBuyActivity {
}
