/*
 * Sends a signing request, either single (phone, barcode, bank code) or batch (the whole parameter
 * array), and records which in isSingle. onSuccess uses that flag to choose its codes: 5891 or
 * 5892 for single, and 533 or 534 for batch. On failure, the server errorCode is carried in obj. A
 * network error sends 535 in either mode.
 */
package com.mivaro.mobile.ebuy.cloud.verification;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.net.handler.BaseResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonStringsListener;
import com.mivaro.mobile.ebuy.cloud.net.request.business.verification.SignedRequest;

import java.util.Map;

public final class SignedRequestCallback implements DefaultJsonListener, JsonStringsListener {
	
	private BaseResponseHandler netRequest;
	private Handler handler;
	// true for a single request, false for a batch request
	private boolean isSingle;

	public SignedRequestCallback(Handler handle) {
		netRequest = new JsonResponseHandler(this);
		handler = handle;
		isSingle = true;
	}

	@Override
	public void onError(int status, String errorMessage) {
		handler.sendEmptyMessage(535);
	}
	
	@Override
	public void onSuccess(Map<String, JSONDataHolder> datas) {
		String success = datas.get("isSuccess").getString();
		if ((success != null) && ("1".equals(success))) {
			if (isSingle) {
				handler.sendEmptyMessage(5891);
			} else {
				handler.sendEmptyMessage(533);
			}
		} else {
			Message msg = handler.obtainMessage();
			String errorCode = datas.get("errorCode").getString();
			msg.obj = errorCode;
			if (isSingle) {
				msg.what = 5892;
			} else {
				msg.what = 534;
			}
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onResult(String... params) {
		// The mode is chosen by argument count: five or more strings make a batch. Three or four
		// strings make a single request, which uses only the first three, so a fourth string is
		// ignored.
		if (params.length > 4) {
			isSingle = false;
			executeBatch(params);
			return;
		}

		// The flag is read when the reply arrives, so onSuccess uses the mode of the most recent
		// onResult call.
		isSingle = true;
		String phone = params[0];
		String barcode = params[1];
		String bankcode = params[2];
		SignedRequest requestReq = new SignedRequest(netRequest);
		requestReq.setParams(phone, barcode, bankcode, false);
		requestReq.executeAsync();
	}
	
	/**
	 * Passes the whole array with the batch flag set. Calling this directly does not change
	 * isSingle, so the reply is reported in whichever mode was last set.
	 */
	public void executeBatch(String[] params) {
		SignedRequest requestReq = new SignedRequest(netRequest);
		requestReq.setParams(params, true);
		requestReq.executeAsync();
	}
}
