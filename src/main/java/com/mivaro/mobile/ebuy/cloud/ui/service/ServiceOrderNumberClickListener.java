/*
 * Click handler that logs the shared SaleOrderHolder.saleOrderNo, then asks the service activity
 * to request a sale order while that value is null and to show the sale order once it is set.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

/**
 * 服务订单号点击事件
 */
class ServiceOrderNumberClickListener implements View.OnClickListener {

	final ServiceActivity activity;

	ServiceOrderNumberClickListener(ServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		LogUtil.logMessage2(this,"销售单号的值是："+SaleOrderHolder.saleOrderNo);
		if(SaleOrderHolder.saleOrderNo==null){
			activity.requestSaleOrder();
		}else{
			activity.showSaleOrder();
		}
	}
}
