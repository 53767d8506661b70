/*
 * Sends a rush-purchase request for a product and reports the outcome to a Handler under code 272.
 * onResult chooses between two request types using rushStatus and the application's rushMode. It
 * passes the product's rushInfo id, its city code and the current user ID. The reply arrives in
 * onSuccess, which turns flag and errorCode into a prompt, or in onError, which sends an empty
 * 272.
 */
package com.mivaro.mobile.ebuy.cloud.goodsdetail;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.model.Product;
import com.mivaro.mobile.ebuy.cloud.net.handler.BaseResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.api.rush.AppRushPurchaseRequest;
import com.mivaro.mobile.ebuy.cloud.net.promo.RushPurchaseRequest;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonStringsListener;

import java.util.Map;

public class RushPurchaseLoader implements DefaultJsonListener, JsonStringsListener{

	private Handler handler;
	/**
	 * Defaults to "0". setRushStatus must be called before onResult for the value to affect which
	 * request is sent.
	 */
	private String rushStatus = "0";
	private BaseResponseHandler request;
	private Product product;
	
	public RushPurchaseLoader(Handler handler,Product product){
		this.handler = handler;
		this.product = product;
		request = new JsonResponseHandler(this);
	}

	/**
	 * 系统异常返回
	 */
	@Override
	public void onError(int errorCode, String msg) {
		handler.sendEmptyMessage(272);
	}

	public void setRushStatus(String status) {
		this.rushStatus = status;
	}

	/**
	 * 请求成功，接口调通
	 */
	@Override
	public void onSuccess(Map<String, JSONDataHolder> jsonMap) {
		String status = jsonMap.get("flag").getString();
		String errorCode = jsonMap.get("errorCode").getString();
		String rushPromptMessage = null;
		// Only flag "1" gets a prompt. errorCode values "1" through "10" map to fixed texts, and
		// any other code maps to a generic retry text.
		if ("1".equals(status)) {
			String errMsg="";
			if(jsonMap.get("errorMsg")!=null){
				errMsg = jsonMap.get("errorMsg").getString();
			}
			if ("1".equals(errorCode)) {
				rushPromptMessage = "传入参数错误。";
			} else if ("2".equals(errorCode)) {
				rushPromptMessage = "活动不存在。";
			} else if ("3".equals(errorCode)) {
				rushPromptMessage = "活动已结束。";
			} else if ("4".equals(errorCode)) {
				rushPromptMessage = "您已经抢过了，留给别人吧。";
			} else if ("5".equals(errorCode)) {
				rushPromptMessage = "没有剩余数量。";
			} else if ("6".equals(errorCode)) {
				rushPromptMessage = "该城市不销售。";
			} else if ("7".equals(errorCode)) {
				rushPromptMessage = "获取的抢购资格失败。";
			} else if ("8".equals(errorCode)) {
				rushPromptMessage = "发送资格到主站失败。";
			} else if ("9".equals(errorCode)) {
				rushPromptMessage = "活动未开始。";
			} else if ("10".equals(errorCode)) {
				rushPromptMessage = "用户ID异常。";
			} else {
				rushPromptMessage = "对不起，系统暂时不给力哦，非常抱歉请稍候再试.";
			}
		}
		Message message = handler.obtainMessage();
		LogUtil.logInfo("","flag = "+status + ", errorCode = "+errorCode);
		// In this method obj is always a two-element array of flag and prompt, with a null prompt
		// when flag is not "1". The receiver can tell it apart from onError's empty 272, whose obj
		// is null.
		message.obj = new String[] {status, rushPromptMessage };
		message.what = 272;
		handler.sendMessage(message);
	}

	@Override
	public void onResult(String... result) {
		String activityCode = product.rushInfo.getId();
		String cityCode = product.getCityCode();
		String customerId = UserSessionManager.getInstance().getUserId();
		// The AppRushPurchaseRequest is used when rushStatus is "2" or "3", or when rushMode is
		// "2" and rushStatus is not "1". For example, status "1" with mode "2" falls through to
		// RushPurchaseRequest.
		if("2".equals(rushStatus) || "3".equals(rushStatus) || "2".equals(StorePlusApplication.getInstance().rushMode)){
			if(!"1".equals(rushStatus)){
				AppRushPurchaseRequest rushRequest = new AppRushPurchaseRequest(request);
				rushRequest.setArgs(activityCode, cityCode, customerId);
				rushRequest.executeAsync();
				return;
			}
		}
		RushPurchaseRequest rp = new RushPurchaseRequest(request);
		rp.setArgs(activityCode, cityCode, customerId);
		rp.executeAsync();
	}

}
