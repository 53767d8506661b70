/*
 * Sends a cart request whose parameter count depends on its first value and reports the save
 * result through a Handler. onResult receives the values from a JsonStringsListener caller and
 * fires a CartAddRequest. onSuccess sends 282 when isSuccess is "1", otherwise 301 with the
 * server's errorMessage. onError sends 302.
 */
package com.mivaro.mobile.ebuy.cloud.checkout;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.net.checkout.CartAddRequest;
import com.mivaro.mobile.ebuy.cloud.net.handler.BaseResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonStringsListener;

import java.util.Map;

/**
 * 保存完地址所用
 *
 */
public class AddressSaveProcessor implements DefaultJsonListener , JsonStringsListener {
	/**
	 * Response handler bound to this listener, so each CartAddRequest reply comes back to
	 * onSuccess or onError.
	 */
	private BaseResponseHandler requester = new JsonResponseHandler(this);
	private Handler handler;
	public AddressSaveProcessor(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		this.handler.sendEmptyMessage(302);
	}

	@Override
	public void onSuccess(Map<String, DefaultJSONParser.JSONDataHolder> resultJSONs) {
		String isSuccess = resultJSONs.get("isSuccess").getString();// 是否成功
		if("1".equals(isSuccess)) {
			handler.sendEmptyMessage(282);
		} else {
			// The errorMessage text travels in obj, so the receiver can show it directly.
			String errorMessage = resultJSONs.get("errorMessage").getString();
			Message message = new Message();
			message.what = 301;
			message.obj = errorMessage;
			this.handler.sendMessage(message);
			
		}
	}

	@Override
	public void onResult(String... params) {
		// The first value picks how many values are copied: "0" and "5" take three, "1" and "2"
		// take four, "6" takes five. With input "6", "a", "b", "c", "d", all five go to the
		// request.
		CartAddRequest cartAddRequest = new CartAddRequest(requester); 
		// params must hold at least as many values as its first value's branch copies, or the
		// array index throws.
		if(params[0].equals("0")){
			String[] mParams = { params[0],params[1],params[2]};
			cartAddRequest.setCartParams(mParams);
		}else if(params[0].equals("5")){
			String[] mParams = { params[0],params[1],params[2]};
			cartAddRequest.setCartParams(mParams);
		}else if(params[0].equals("6")){
			String[] mParams = { params[0],params[1],params[2],params[3],params[4]};
			cartAddRequest.setCartParams(mParams);
		}else if(params[0].equals("1")){
			String[] mParams = { params[0],params[1],params[2],params[3]};
			cartAddRequest.setCartParams(mParams);
		}else if(params[0].equals("2")){
			String[] mParams = { params[0],params[1],params[2],params[3]};
			cartAddRequest.setCartParams(mParams);
		}
		// Runs for every input, including first values that match no branch, in which case
		// setCartParams is never called.
		cartAddRequest.executeAsync();
	}
	
	
}
