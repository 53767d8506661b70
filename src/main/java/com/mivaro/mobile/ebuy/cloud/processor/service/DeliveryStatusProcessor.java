/*
 * Reuses DeliveryInfoProcessor's reply handling for a LogisticsInfoRequest keyed only by saleNum.
 * Its two inherited request methods are overridden to do nothing, so requestDeliveryStatus is the
 * only call here that sends a request.
 */
package com.mivaro.mobile.ebuy.cloud.processor.service;

import com.mivaro.mobile.ebuy.cloud.net.logistics.LogisticsInfoRequest;
import com.mivaro.mobile.ebuy.cloud.ui.service.LogisticsDetailActivity;

/**
 * 物流状态处理器
 *
 */
public class DeliveryStatusProcessor extends DeliveryInfoProcessor {

	public DeliveryStatusProcessor(LogisticsDetailActivity activity) {
		super(activity, false);
	}

	@Override
	public void requestDelivery() {
	}

	/**
	 * 根据传递的编号查询物流
	 *
	 * @param saleNum
	 */
	public void requestDeliveryStatus(String saleNum) {
		// Uses the inherited requester, so the reply is parsed by DeliveryInfoProcessor.onSuccess.
		LogisticsInfoRequest request = new LogisticsInfoRequest(requester);
		request.setSaleNum(saleNum);
		request.executeAsync();
	}

	@Override
	public void requestDeliveryWithInput(String orderId, String saleNum) {
	}
}
