/*
 * Queries delivery and install information and passes it to LogisticsDetailActivity. The two
 * request methods differ only in whether order and item numbers are set on the
 * DistributionDetailRequest, and the includeInstall flag from the constructor goes with both.
 * onSuccess takes the items and date from the delivery list, adds the install list when it is
 * non-empty, and sends code "5015" to the activity's own handler. DeliveryStatusProcessor reuses
 * this reply handling through the protected requester.
 */
package com.mivaro.mobile.ebuy.cloud.processor.service;

import com.mivaro.mobile.ebuy.cloud.net.logistics.DistributionDetailRequest;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.ui.service.LogisticsDetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 物流信息处理器
 *
 */
public class DeliveryInfoProcessor implements DefaultJsonListener {

	/**
	 * Protected so a subclass can build its own request on it and still have the reply parsed by
	 * this onSuccess.
	 */
	protected JsonResponseHandler requester = new JsonResponseHandler(this);
	private LogisticsDetailActivity activity = null;
	/**
	 * Passed to every DistributionDetailRequest this class builds.
	 */
	private boolean includeInstall;

	/**
	 * 构造函数
	 *
	 * @param activity
	 * @param includeInstall
	 */
	public DeliveryInfoProcessor(LogisticsDetailActivity activity,
                                 boolean includeInstall) {
		this.activity = activity;
		this.includeInstall = includeInstall;
		// Created once and passed to setData whenever the reply has no delivery list, so the
		// activity gets this same empty list each time.
		deliveryItems = new ArrayList<Map<String, DefaultJSONParser.JSONDataHolder>>();
	}

	/**
	 * 根据缓存的订单编号和商品编号查询物流
	 */
	public void requestDelivery() {
		// Sets no order or item numbers on the request, unlike requestDeliveryWithInput.
		DistributionDetailRequest request = new DistributionDetailRequest(requester,
				includeInstall);
		request.executeAsync();
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		if (activity != null) {
			activity.setData(null, null, null);
		}
	}

	/**
	 * 根据传递的订单编号和商品编号查询物流
	 *
	 * @param orderId
	 * @param saleNum
	 */
	public void requestDeliveryWithInput(String orderId, String saleNum) {
		DistributionDetailRequest request = new DistributionDetailRequest(requester,
				includeInstall);
		request.setOrderIds(orderId, saleNum);
		request.executeAsync();
	}

	@Override
	public void onSuccess(
			Map<String, DefaultJSONParser.JSONDataHolder> resultJSONs) {
		// Stays null when the reply has no errorCode, and "5015".equals(null) is false, so that
		// case falls to the empty-list branch.
		String errorCode = null;
		if (resultJSONs.containsKey("errorCode")) {
			errorCode = resultJSONs.get("errorCode").getString();// 返回码
		}
		List<Map<String, DefaultJSONParser.JSONDataHolder>> list = resultJSONs.get(
				"distributionServiceDetailInfoList").getList();
		List<Map<String, DefaultJSONParser.JSONDataHolder>> installList = resultJSONs.get(
				"distributionServiceInstallInfoList").getList();

		if (null != list && list.size() > 0) {
			List<Map<String, DefaultJSONParser.JSONDataHolder>> deliveryList = new ArrayList<Map<String, DefaultJSONParser.JSONDataHolder>>();
			String deliveryDate="";//送货时间
			// The last entry with a non-empty deliveryItemList wins; for entries A with 2 items, B
			// empty and C with 3 items, C's items and deliveryDate are used.
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).get("deliveryItemList").getList() != null
						&& list.get(i).get("deliveryItemList").getList().size() > 0) {
					deliveryDate= list.get(i).get("deliveryDate").getString();
					deliveryList = list.get(i).get("deliveryItemList").getList();
				}
			}
			if (installList != null && installList.size() > 0) {
				// If no entry had items, deliveryList is an empty list and deliveryDate is "", not
				// null.
				activity.setData(deliveryList, installList,deliveryDate);
			} else {
				activity.setData(deliveryList, null,deliveryDate);
			}
		} else {
			if ("5015".equals(errorCode)) {
				activity.handleErrorCode5015();
			} else {
				activity.setData(deliveryItems, null, null);
			}
		}
	}

	/**
	 * The empty list passed to the activity when no delivery data comes back.
	 */
	private ArrayList<Map<String, DefaultJSONParser.JSONDataHolder>> deliveryItems;
}
