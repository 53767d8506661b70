/*
 * Requests an SMS verification code for a phone number and operation, and reports to the caller's
 * Handler. It sends 526 on success, and 269 when errorCode equals HomeConstants.CODE_5015 or
 * ERROR_MEMBER_TYPE. Other server failures send 527 with error text in obj and the server's
 * sendCount in arg1. A network error also sends 527, with fixed text and arg1 left at 0.
 */
package com.mivaro.mobile.ebuy.cloud.verification;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.net.handler.BaseResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.request.business.verification.SendSmsCodeRequest;
import com.mivaro.mobile.ebuy.cloud.ui.home.HomeConstants;

import java.util.Map;

public final class SmsCodeCallback implements DefaultJsonListener {

	private BaseResponseHandler netRequest;
	private Handler handler;

	public SmsCodeCallback(Handler handle) {
		netRequest = new JsonResponseHandler(this);
		handler = handle;
	}

	
	@Override
	public void onError(int status, String errorMessage) {
		Message msg = new Message();
		msg.obj = "网络异常，请稍后再试";
		msg.what = 527;
		handler.sendMessage(msg);
	}

	public void sendCode(String phone, String realOperation) {
		SendSmsCodeRequest sendCodeRequest = new SendSmsCodeRequest(netRequest);
        sendCodeRequest.setParams(phone, realOperation);
        sendCodeRequest.executeAsync();
	}
	
	@Override
	public void onSuccess(Map<String, JSONDataHolder> datas) {
		String success = datas.get("isSuccess").getString();
		if (success != null && success.equals("1")) {
			handler.sendEmptyMessage(526);
		} else {
			// Defaults to "" when the key is absent, so neither constant comparison matches and
			// the flow reaches the 527 branch.
			String errorCode = "";
			if(datas.containsKey("errorCode")) {
				errorCode = datas.get("errorCode").getString();
			}
			LogUtil.logInfo(getClass().getSimpleName(), "errorCode = " + errorCode);
			if (HomeConstants.CODE_5015.equals(errorCode)
					|| HomeConstants.ERROR_MEMBER_TYPE.equals(errorCode)) {
				handler.sendEmptyMessage(269);
			} else {
				String count = datas.get("sendCount").getString();
				Message msg = new Message();
				int sendCount = 0;
				// Any parse failure, for example "abc", "" or a null count, gives 0 instead of
				// ending the callback; "3" gives arg1 = 3.
				try {
					sendCount = Integer.parseInt(count);
				} catch (Exception e) {
					sendCount = 0;
				}

				msg.arg1 = sendCount;
				String errorMessage = "";
				if(datas.containsKey("errorMessage")) {
					errorMessage = datas.get("errorMessage").getString();
				}
				// A missing or empty errorMessage is replaced with a fixed text, so obj always
				// holds a non-empty string.
				if(errorMessage.length() == 0) {
					errorMessage = "获取验证码失败，请重试";
				}
				msg.obj = errorMessage;
				msg.what = 527;
				handler.sendMessage(msg);
			}
		}
	}

}
