/*
 * Requests delivery details for an order and item number and passes the packages to
 * LogisticsDetailActivity. requestDeliveryDetail fires a DeliveryDetailRequest, and the shared
 * JsonResponseHandler routes the reply to onSuccess, which keeps only the entries that carry
 * delivery items. onError clears the activity's data with nulls.
 */
package com.mivaro.mobile.ebuy.cloud.processor.service;

import com.mivaro.mobile.ebuy.cloud.net.api.request.logistics.DeliveryDetailRequest;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.ui.service.LogisticsDetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 查看物流明细 数据处理器
 *
 */
public class DeliveryDetailProcessor implements DefaultJsonListener {
	protected JsonResponseHandler requester = new JsonResponseHandler(this);
	private LogisticsDetailActivity activity = null;

	/**
	 * 构造函数
	 *
	 * @param activity
	 */
	public DeliveryDetailProcessor(LogisticsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		// Guards against a null activity here only; onSuccess calls the activity without a check.
		if (activity != null) {
			activity.setData(null, null, null);
		}
	}

	/**
	 * 根据传递的订单编号和商品编号查看物流明细
	 *
	 * @param orderId
	 * @param saleNum
	 */
	public void requestDeliveryDetail(String orderId, String saleNum) {
		DeliveryDetailRequest request = new DeliveryDetailRequest(requester);
		request.setOrderIds(orderId, saleNum);
		request.executeAsync();
	}

	@Override
	public void onSuccess(
			Map<String, DefaultJSONParser.JSONDataHolder> resultJSONs) {

		// The reply must contain this list, since size() is called on it without a null check.
		List<Map<String, DefaultJSONParser.JSONDataHolder>> list = resultJSONs.get(
				"distributionServiceDetailInfoList").getList();
		List<Map<String, DefaultJSONParser.JSONDataHolder>> deliveryList = new ArrayList<Map<String, DefaultJSONParser.JSONDataHolder>>();
		for (int i = 0; i < list.size(); i++) {
			// Tests only whether the key exists, so an entry whose deliveryItemList is empty is
			// still kept.
			if (list.get(i).containsKey("deliveryItemList")) {
				deliveryList.add(list.get(i));
			}
		}
		activity.setPackages(deliveryList);
	}

}
