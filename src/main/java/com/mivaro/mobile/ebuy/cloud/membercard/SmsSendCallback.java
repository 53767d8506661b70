/*
 * Sends a phone-based password-recovery request and reports the outcome to a Handler as 789 or
 * 790. sendCode records the request type before running the command, and onSuccess sends that type
 * back as obj. On failure the server's errorDesc is used; when it is empty, a known errorCode is
 * mapped to a local string resource.
 */
package com.mivaro.mobile.ebuy.cloud.membercard;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.account.RetrievePswCmd;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;

import java.util.Map;

/** 找回密码
 */
public class SmsSendCallback implements DefaultJsonListener {

	private Handler handler;
	
	private HttpResponseHandler requestManager;
	
	/**
	 * Holds the type argument of the latest sendCode call; onSuccess sends it as obj with 789.
	 */
	private int pendingAmount;
	
	public SmsSendCallback(Handler handler) {
		
		this.requestManager = new JsonResponseHandler(this);
		
		this.handler = handler;
	}
	/**
	 * Looks up a string resource through the application instance, so no Activity context is
	 * needed.
	 */
	private String getStringRes(final int resId) {
		return StorePlusApplication.getInstance().getResources().getString(resId);
	}
	@Override
	public void onError(int status, String error) {
		
		Message msg = new Message();
		
		// A transport failure sends 790 with a null obj.
		msg.what = 790;
		
		handler.sendMessage(msg);
	}
	
	/** 发送验证码
	 * 
	 * @param cellPhone 手机号
	 * @param checkNumber 验证码
	 * @param checkNumberId 验证ID
	 * @param type 验证码类型
	 * @param newPassword 重置密码
	 */
	public void sendCode(String cellPhone, String checkNumber, String checkNumberId, 
			int type, String newPassword) {
		
		// Stored before the command runs, so the value is in place when the reply is handled.
		pendingAmount = type;
		
		RetrievePswCmd cmd = new RetrievePswCmd(requestManager, cellPhone, 
				checkNumber, checkNumberId, type, newPassword);
		
		cmd.executeSync();
	}
	
	@Override
	public void onSuccess(Map<String, JSONDataHolder> data) {
		
		String result = data.get("isSuccess").getString();
		
		if("1".equals(result)) {
			
			Message msg = new Message();
			
			msg.obj = pendingAmount;
			
			msg.what = 789;
			
			handler.sendMessage(msg);
		} else {
			
			String errorMsg = data.get("errorDesc").getString();
			String errorCode = data.get("errorCode").getString();

			
			// TextUtils.isEmpty treats null and "" alike. A code that is not in this chain leaves
			// errorMsg empty or null, and it is sent that way.
			if (TextUtils.isEmpty(errorMsg)) { // 如果无法从后台获取到提示消息，则对特定错误代码进行匹配

				if ("cellPhoneInvalid".equals(errorCode)) {
					errorMsg = getStringRes(2131362412);
				} else if ("cellPhoneNotExist".equals(errorCode)) {
					errorMsg = getStringRes(2131362413);
				} else if ("imageCodeInvalid".equals(errorCode)) {
					errorMsg = getStringRes(2131362414);
				} else if ("sendTimesLimit".equals(errorCode)) {
					errorMsg = getStringRes(2131362415);
				} else if ("validateCodeInvalid".equals(errorCode)) {
					errorMsg = getStringRes(2131362416);
				} else if ("systemErr".equals(errorCode)) {
					errorMsg = getStringRes(2131362417);
				} else if ("2080".equals(errorCode)) {
					errorMsg = getStringRes(2131362418);
				} else if ("2200".equals(errorCode)) {
					errorMsg = getStringRes(2131362419);
				}
			}
			
			Message msg = new Message();
			msg.obj = errorMsg;
			
			msg.what = 790;
			
			handler.sendMessage(msg);
		}
	}
}
