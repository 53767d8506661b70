/*
 * Sends a member-card number and password as a bind request and turns the JSON reply into a
 * message on the caller's Handler. bindAccount starts the request, and the reply comes back
 * through onSuccess or onError on this same object, because it is the listener given to the
 * response handler.
 */
package com.mivaro.mobile.ebuy.cloud.membercard;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.account.AccountBindCardCmd;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;

import java.util.Map;

/** 会员卡账号绑定
 */
public final class AccountBindCallback implements DefaultJsonListener {
	
	/**
	 * Built at field initialisation with this object as listener, so every command created by
	 * bindAccount reports back here.
	 */
	private HttpResponseHandler requestManager = new JsonResponseHandler(this);
	
	private Handler handler;
	
	public AccountBindCallback(Handler handler) {
		
		this.handler = handler;
	}
	
	@Override
	public void onError(int status, String error) {
		
		// Transport or parse failures carry no text, so the Handler receives 1121 with a null obj.
		handler.sendEmptyMessage(1121);
	}
	
	public void bindAccount(String cardNo, String password) {
		
		AccountBindCardCmd cmd = new AccountBindCardCmd(requestManager);
		
		cmd.setCardInfo(cardNo, password);
		
		cmd.executeAsync();
	}
	
	@Override
	public void onSuccess(Map<String, JSONDataHolder> data) {
		
		String result = data.get("isSuccess").getString();
		
		// Only the exact string "1" counts as success; null or any other value falls into the
		// failure branch.
		if(result != null && result.equals("1")) {
			handler.sendEmptyMessage(1120);
		} else {
			
			String msg = null;
			
			if(data.containsKey("errorMessage")) {
				msg = data.get("errorMessage").getString();
			} else {
				msg = "绑定失败";
			}
			// The errorCode entry is read even when errorMessage is absent; a reply without
			// it is reported as a plain failure.
			final String errorCode = data.containsKey("errorCode") ? data.get("errorCode").getString() : null;
			// Code 5015 gets its own message, 285, with no text; any other code, or none, sends
			// 1121 with the error text or the default text.
			if ("5015".equals(errorCode)) {
				handler.sendEmptyMessage(285);
			} else {
				Message message = new Message();
				message.obj = msg;
				message.what = 1121;
				handler.sendMessage(message);
			}
		}
	}
}
