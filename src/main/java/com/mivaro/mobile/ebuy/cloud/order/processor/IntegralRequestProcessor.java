/*
 * Queries the user's achievement points and posts them to a Handler. Calling onResult starts an
 * AchievementInquireCmd through the JsonResponseHandler and ignores its arguments. onSuccess fills
 * this processor's single IntergralBean and sends it as what=522. It sends 269 with arg1 =
 * loginFlag when errorCode equals HomeConstants.CODE_5015, and 524 for any other code. onError
 * sends 523 with the reason text.
 */
package com.mivaro.mobile.ebuy.cloud.order.processor;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.model.myebuy.IntergralBean;
import com.mivaro.mobile.ebuy.cloud.net.misc.AchievementInquireCmd;
import com.mivaro.mobile.ebuy.cloud.net.handler.BaseResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonStringsListener;
import com.mivaro.mobile.ebuy.cloud.ui.home.HomeConstants;
import com.mivaro.mobile.ebuy.cloud.utils.StringUtils2;

import java.util.Map;

public class IntegralRequestProcessor implements DefaultJsonListener, JsonStringsListener {

	/**
	 * Sent as arg1 together with code 269, so a receiver can tell this processor's prompt from
	 * IntegralUserInfoProcessor's, whose flag is 2; being public and static, a change here affects
	 * every instance.
	 */
	public static int loginFlag = 1;
	private BaseResponseHandler request;

	private Handler handler;
	/**
	 * One bean is created per processor and sent on every success, so a later reply overwrites the
	 * fields of an object already handed out in an earlier message.
	 */
	private IntergralBean integral;

	public IntegralRequestProcessor(Handler handler) {
		this.handler = handler;
		request = new JsonResponseHandler(this);
		integral = new IntergralBean();
	}

	@Override
	public void onError(int errorCode, String why) {
		LogUtil.logMessage2(this, "errorCode = " + errorCode + ", why = " + why);
		Message msg = new Message();
		msg.obj = why;
		msg.what = 523;
		handler.sendMessage(msg);
	}

	@Override
	public void onSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonResult) {
		try {
			DefaultJSONParser.JSONDataHolder errorCodeHolder = jsonResult.get("errorCode");
			String errorCode = errorCodeHolder.getString();
			LogUtil.logMessage3(this, "IntergralRequestProcessor errorCode = " + errorCode);
			Message msg = new Message();
			// On success achievement and actAchive are copied into the bean as strings, without
			// any conversion to numbers.
			if (StringUtils2.isEmpty(errorCode)) {
				integral.setAchievement(jsonResult.get("achievement").getString());
				integral.setActAchive(jsonResult.get("actAchive").getString());

				msg.obj = integral;
				msg.what = 522;
			}else if (HomeConstants.CODE_5015.equals(errorCode)){
	                msg.what = 269;
	                msg.arg1 = loginFlag;
	        } else {
				msg.what = 524;
			}
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResult(String... results) {
		new AchievementInquireCmd(request).executeAsync();
	}

}
