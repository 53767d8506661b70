/*
 * Submits a phone number and SMS code for verification, and reports to the caller's Handler. It
 * sends 5889 on success and 269 when errorCode equals HomeConstants.CODE_5015 or
 * ERROR_MEMBER_TYPE. Any other failure sends 5890 with the errorCode in obj. A network error sends
 * a bare 5890 whose obj is null.
 */
package com.mivaro.mobile.ebuy.cloud.verification;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.net.handler.BaseResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.request.business.verification.VerifySmsCodeRequest;
import com.mivaro.mobile.ebuy.cloud.ui.home.HomeConstants;

import java.util.Map;

public final class SmsVerifyCallback implements DefaultJsonListener {

	private BaseResponseHandler netRequest;
	private Handler handler;

	public SmsVerifyCallback(Handler handle) {
		netRequest = new JsonResponseHandler(this);
		handler = handle;
	}

	@Override
	public void onError(int status, String errorMessage) {
		handler.sendEmptyMessage(5890);
	}

	public void checkCode(String phoneNumber, String smsCode){
		VerifySmsCodeRequest verifyCodeRequest = new VerifySmsCodeRequest(netRequest);
		// setParams takes the code first and the phone number second, the reverse of checkCode's
		// own parameter order.
		verifyCodeRequest.setParams(smsCode, phoneNumber);
		verifyCodeRequest.executeAsync();
	}
	
	@Override
	public void onSuccess(Map<String, JSONDataHolder> datas) {
		String success = datas.get("isSuccess").getString();
		if ("1".equals(success)) {
			handler.sendEmptyMessage(5889);
		} else {
			// Defaults to "" when the key is absent, which sends 5890 with an empty string in obj.
			String errorCode = "";
			if(datas.containsKey("errorCode")) {
				errorCode = datas.get("errorCode").getString();
			}
			LogUtil.logInfo(getClass().getSimpleName(), "errorCode = " + errorCode);
			if (HomeConstants.CODE_5015.equals(errorCode)
					|| HomeConstants.ERROR_MEMBER_TYPE.equals(errorCode)) {
				handler.sendEmptyMessage(269);
			} else {
				Message msg = new Message();
				msg.obj = errorCode;
				msg.what = 5890;
				handler.sendMessage(msg);
			}
		}
	}

}
