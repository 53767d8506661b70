/*
 * Submits a new delivery address built from Intent extras and turns the reply into Handler
 * messages. onSuccess records errorCode and posts an AddressFillTask when the reply has addressNo.
 * About 100 ms later an ErrorMessageTask reads that errorCode to choose the message. Both tasks
 * read this object's package-private fields, so errorCode must be set before they are scheduled,
 * as onSuccess does.
 */
package com.mivaro.mobile.ebuy.cloud.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.mivaro.mobile.ebuy.cloud.net.handler.BaseResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.checkout.AddressAddRequest;
import com.mivaro.mobile.ebuy.cloud.ui.me.AddressInfo;

import java.util.Map;
import java.util.Timer;

public class AddressSaver implements DefaultJsonListener {
	String errorCode;
	AddressInfo addressHolder;
	/**
	 * Set to true by the only constructor; AddressFillTask copies reply fields only when it is
	 * true.
	 */
	boolean fromAddressPage = false;
	private BaseResponseHandler request = new JsonResponseHandler(this);

	public AddressSaver(Handler handler, AddressInfo addressHolder) {
		this.handler = handler;
		this.addressHolder = addressHolder;
		this.fromAddressPage = true;
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		handler.sendEmptyMessage(1001);
	}

	Handler handler;

	public void submitAddress(Intent intent) {
		Bundle extras = intent.getExtras();
		AddressAddRequest addRequest = new AddressAddRequest(request);
		// Every listed extra must be present, since each one is trimmed; a missing one throws
		// before any request is sent.
		addRequest.setAddress(extras.getString("memberId").trim(), extras
				.getString("state").trim(), extras.getString("city").trim(), extras
				.getString("addressField1").trim(), extras.getString(
				"addressField2").trim(), extras.getString("address1").trim(), extras
				.getString("firstName").trim(), extras.getString("phone1").trim(), extras.getString(
				"nickName").trim());
		addRequest.executeAsync();
	}

	@Override
	public void onSuccess(Map<String, JSONDataHolder> result) {
		errorCode = result.get("errorCode").getString().trim();
		if (result.containsKey("addressNo")) {
			AddressFillTask task = new AddressFillTask(this, result);
			handler.post(task);
		}
		// Each reply starts a new Timer, whose task runs on the timer's own thread after 100 ms,
		// independent of the posted AddressFillTask.
		new Timer().schedule(new ErrorMessageTask(this), 100);
	}

	/**
	 * Static, so it is shared by all instances; ErrorMessageTask writes it before sending message
	 * 6.
	 */
	public static String errorMessage = "";

}
