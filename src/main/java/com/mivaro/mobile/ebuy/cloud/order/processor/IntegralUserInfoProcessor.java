/*
 * Runs a PreCardInfoModifyCmd when onResult is called and turns the reply into Handler messages. A
 * reply with an empty errorCode is passed on whole as what=520. CODE_5015 or ERROR_MEMBER_TYPE
 * gives 269 with arg1 = loginFlag, and any other code gives 521 with a fixed account-activation
 * hint. onError also gives 521, with a fixed retry text, so the receiver never sees the server's
 * own code or reason.
 */
package com.mivaro.mobile.ebuy.cloud.order.processor;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.net.misc.PreCardInfoModifyCmd;
import com.mivaro.mobile.ebuy.cloud.net.handler.BaseResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonStringsListener;
import com.mivaro.mobile.ebuy.cloud.ui.home.HomeConstants;

import java.util.Map;

public class IntegralUserInfoProcessor implements DefaultJsonListener, JsonStringsListener {

	public static int loginFlag = 2;
	
	private BaseResponseHandler request;
	private Handler handler;

	public IntegralUserInfoProcessor(Handler handler) {
		this.handler = handler;
		// Inside the constructor IntegralUserInfoProcessor.this is the same object as plain this.
		this.request = new JsonResponseHandler(IntegralUserInfoProcessor.this);
	}

	@Override
	public void onError(int errorCode, String why) {
		Message mess = new Message();
		mess.obj = "系统繁忙，请稍后再试！";
		mess.what = 521;
		handler.sendMessage(mess);
	}

	@Override
	public void onSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonResult) {

		try {
			DefaultJSONParser.JSONDataHolder errorCodeHolder = jsonResult.get("errorCode");
			String errorCode = errorCodeHolder.getString();
			LogUtil.logMessage3(this, "IntergralUserInfoProcessor errorCode = " + errorCode);
			Message msg = new Message();
			// "".equals tolerates null, so a null errorCode is not counted as success and falls
			// through to the 521 branch.
			if ("".equals(errorCode)) {
				// The whole parsed map is sent, so the receiver must read its own keys from it.
				msg.obj = jsonResult;
				msg.what = 520;
				handler.sendMessage(msg);
			} else if (HomeConstants.CODE_5015.equals(errorCode) || HomeConstants.ERROR_MEMBER_TYPE.equals(errorCode)) {
				msg.what = 269;
				msg.arg1 = loginFlag;
				handler.sendMessage(msg);
			} else {
				msg.obj = "邮箱账号请至网站进行激活!";
				msg.what = 521;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			// Exceptions from reading the reply are printed and swallowed, and no message reaches
			// the Handler.
			e.printStackTrace();
		}
	}

	@Override
	public void onResult(String... results) {
		new PreCardInfoModifyCmd(request).executeAsync();
	}
}
