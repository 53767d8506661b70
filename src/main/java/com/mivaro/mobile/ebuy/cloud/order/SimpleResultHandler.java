/*
 * Sends an order cancel request for a given id and reports the result to a UI Handler: 4096 when
 * isSuccess is 1, 4097 otherwise, and 4098 on a transport error.
 */
package com.mivaro.mobile.ebuy.cloud.order;

import android.os.Handler;

import com.mivaro.mobile.ebuy.cloud.net.handler.BaseResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.checkout.OrderCancelRequest;

import java.util.Map;

public class SimpleResultHandler implements DefaultJsonListener {
	private BaseResponseHandler request = new JsonResponseHandler(this);
	private Handler handler;
	public SimpleResultHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		handler.sendEmptyMessage(4098);
	}

	/**
	 * Despite its name, builds an OrderCancelRequest for id and sends it asynchronously; the
	 * outcome arrives later in onSuccess or onError.
	 */
	public void queryOrder(String id) {
		OrderCancelRequest cancelRequest = new OrderCancelRequest(request);
		cancelRequest.setOrderId(id);
		cancelRequest.executeAsync();
	}

	@Override
	public void onSuccess(Map<String, JSONDataHolder> result) {
		String status = result.get("isSuccess").getString();


		// Compared as the string 1, so values such as T or true count as failure.
		if (status.equals("1")) {
			handler.sendEmptyMessage(4096);
		} else {
			handler.sendEmptyMessage(4097);
		}
	}

}
