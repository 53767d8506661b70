/*
 * Sends a pay-submit request built from an intent's extras and reacts to the result through an
 * Android Handler. submit copies the extras into fields and starts a PaySubmitRequest
 * asynchronously, with this object as the JSON listener behind requestSender. On success the
 * response's errorCode is stored, then an OrderErrorTask that is given this object is scheduled on
 * a new Timer one second later. If the request fails, the handler gets message 40002 carrying the
 * server-busy text.
 */
package com.mivaro.mobile.ebuy.cloud.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.net.handler.BaseResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.checkout.PaySubmitRequest;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.ui.shoppingcart.ShoppingCartTextInfo;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class DelayedPaymentCallback implements DefaultJsonListener {

	/**
	 * Wraps this object so the request's parsed JSON comes back to onSuccess or onError.
	 */
	private BaseResponseHandler requestSender = new JsonResponseHandler(this);

	/**
	 * Set in onSuccess before the delayed task is scheduled, so the task can read it through this
	 * object.
	 */
	String errorCode;

	Handler handler;

	private String orderId;

	private String policyId;

	private String orderPlacerTel;

	private String subCodPolicyId;

	private String prepay;

	private String eppPayPassword;

	private String subPolicyId;

	private String validateCode;

	private boolean isPrepay;

	public DelayedPaymentCallback(Handler handler, ShoppingCartTextInfo checkoutInfo) {
		this.handler = handler;
	}

	@Override
	public void onError(int code, String description) {
		Message message = new Message();
		// 服务器繁忙
		message.obj = "服务器繁忙，请稍后再试！";
		message.what = 40002;
		handler.sendMessage(message);
	}

	public void submit(Intent intent) {

		// The intent must carry extras, because getExtras is dereferenced directly; a missing key
		// gives null for a string and false for isPrepay.
		Bundle extra = intent.getExtras();
		orderId = extra.getString("orderId");
		policyId = extra.getString("policyId");
		orderPlacerTel = extra.getString("orderPlacerTel");
		subCodPolicyId = extra.getString("subCodpolicyId");
		isPrepay = extra.getBoolean("isPrepay");
		prepay = extra.getString("prepay");
		eppPayPassword = extra.getString("eppPayPwd");
		subPolicyId = extra.getString("subpolicyid");
		validateCode = extra.getString("validateCode");

		PaySubmitRequest request = new PaySubmitRequest(requestSender);
		request.setPaymentArgs(orderId, policyId, orderPlacerTel,
				subCodPolicyId, isPrepay, prepay, eppPayPassword, subPolicyId,
				validateCode);
		request.executeAsync();
	}

	@Override
	public void onSuccess(Map<String, DefaultJSONParser.JSONDataHolder> result) {
		// The response must hold an errorCode entry, or this line throws before any task is
		// scheduled.
		errorCode = result.get("errorCode").getString();

		// The result is handled by a task run one second later.
		Timer time = new Timer();
		// Each success creates its own Timer, so the task runs on that Timer's thread after 1000
		// ms, not on the handler's thread.
		TimerTask errTask = new OrderErrorTask(this);
		time.schedule(errTask, 1000);
	}
}
