/*
 * Sends an address request for one address id and turns the JSON reply into Handler messages. The
 * JsonResponseHandler built on this object calls back onSuccess or onError. An empty errorCode
 * gives message 4102 carrying the addressNo string, CODE_5015 gives 269, any other code gives
 * 4103, and a transport error gives 4104.
 */
package com.mivaro.mobile.ebuy.cloud.checkout;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.net.checkout.AddressDeleteRequest;
import com.mivaro.mobile.ebuy.cloud.net.handler.BaseResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.ui.home.HomeConstants;

import java.util.Map;

/**
 * 收货地址详细信息处理器
 *
 */
public class AddressDetailProcessor implements DefaultJsonListener {
	/**
	 * Response handler bound to this listener, so the reply to each request built from it arrives
	 * in onSuccess or onError.
	 */
	private BaseResponseHandler requester = new JsonResponseHandler(this);
	private Handler handler;

	/***
	 * 构造函数
	 *
	 * @param handler
	 */
	public AddressDetailProcessor(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		this.handler.sendEmptyMessage(4104);

	}

	/**
	 * 传递参数addressId
	 *
	 * @param addressId
	 */
	public void requestAddressDetail(String addressId) {
		// The request object wraps the shared requester; the reply comes back later through the
		// callbacks, not as a return value.
		AddressDeleteRequest addressDeleteRequest = new AddressDeleteRequest(requester);
		addressDeleteRequest.setAddressId(addressId);
		addressDeleteRequest.executeAsync();
	}

	@Override
	public void onSuccess(
			Map<String, DefaultJSONParser.JSONDataHolder> resultJSONs) {
		String errorCode = resultJSONs.get("errorCode").getString();// 返回码
		if ("".equals(errorCode)) {
			Message message = new Message();
			message.what = 4102;
			// Falls back to an empty string when the reply has no addressNo, so obj is never null.
			message.obj = resultJSONs.containsKey("addressNo") ? resultJSONs.get("addressNo").getString() : "";
			handler.sendMessage(message);
		} else {
			if (HomeConstants.CODE_5015.equals(errorCode)) {
				handler.sendEmptyMessage(269);
			} else {
				handler.sendEmptyMessage(4103);
			}
		}
	}
}
