/*
 * Requests a hot-product list for a category id and reports it through a Handler.
 * requestHotProducts fires a SearchRecommendRequest, and the shared JsonResponseHandler routes the
 * reply here. An empty errorCode gives message 4616 carrying the productList, a non-empty code
 * gives 4619, and a transport error gives 4617.
 */
package com.mivaro.mobile.ebuy.cloud.processor.search;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.net.search.SearchRecommendRequest;
import com.mivaro.mobile.ebuy.cloud.net.handler.BaseResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;

import java.util.List;
import java.util.Map;

/**
 * 热销商品业务数据处理器
 *
 */
public final class HotProductProcessor implements DefaultJsonListener {

	private Handler handler = null;
	private BaseResponseHandler requester = null;

	/**
	 * 构造函数
	 *
	 * @param handler
	 */
	public HotProductProcessor(Handler handler) {
		// Built in the constructor with this as the listener, so replies arrive in onSuccess or
		// onError.
		this.requester = new JsonResponseHandler(this);
		this.handler = handler;
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		this.handler.sendEmptyMessage(4617);
	}

	/**
	 * 获取更多热销商品列表
	 *
	 * @param threeCategoryId
	 */
	public void requestHotProducts(String threeCategoryId) {
		SearchRecommendRequest searchHotProductsRequest = new SearchRecommendRequest(requester);
		// The category id is passed to the request as its keyword.
		searchHotProductsRequest.setKeyword(threeCategoryId);
		searchHotProductsRequest.executeAsync();
	}

	@Override
	public void onSuccess(
			Map<String, DefaultJSONParser.JSONDataHolder> resultJSONs) {
		String errorCode = resultJSONs.get("errorCode").getString();// 返回码
		List<Map<String, DefaultJSONParser.JSONDataHolder>> list;

		if (errorCode.equals("")) {
			// hotProductsCount is only logged; the message carries the list itself, so its size is
			// the count the receiver sees.
			String hotProductsCount = resultJSONs.get("hotProductsCount").getString();
			LogUtil.logInfo(getClass().getSimpleName(), "productList:" + hotProductsCount);
			list = resultJSONs.get("productList").getList();
			// A null productList sends no message at all, so the receiver hears nothing for that
			// reply.
			if (null != list) {
				Message message = new Message();
				message.what = 4616;
				message.obj = list;
				this.handler.sendMessage(message);
			}
		} else {
			this.handler.sendEmptyMessage(4619);
		}
	}
}
