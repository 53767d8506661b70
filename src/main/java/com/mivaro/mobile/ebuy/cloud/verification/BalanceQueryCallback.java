/*
 * Queries the account balance and EPP status, then stores them in UserSessionManager before
 * signalling the caller's Handler. onResult starts the request without using its arguments.
 * onSuccess sends 5893 after updating the stored values, 269 when errorCode equals
 * HomeConstants.CODE_5015, and 5894 for other failures. A network error also sends 5894, so the
 * handler cannot tell it apart from a server-side failure.
 */
package com.mivaro.mobile.ebuy.cloud.verification;

import android.os.Handler;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.net.handler.BaseResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonStringsListener;
import com.mivaro.mobile.ebuy.cloud.net.request.business.verification.BalanceQueryRequest;
import com.mivaro.mobile.ebuy.cloud.ui.home.HomeConstants;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

import java.util.Map;

public final class BalanceQueryCallback implements DefaultJsonListener, JsonStringsListener {
	
	private BaseResponseHandler netRequest;
	private Handler handler;

	public BalanceQueryCallback(Handler handle) {
		netRequest = new JsonResponseHandler(this);
		handler = handle;
	}

	@Override
	public void onError(int status, String errorMessage) {
		handler.sendEmptyMessage(5894);
	}
	
	@Override
	public void onSuccess(Map<String, JSONDataHolder> datas) {
		String isSuccess = datas.get("isSuccess").getString();
		if ("1".equals(isSuccess)) {
			String value = datas.get("balance").getString();
			// An empty balance value leaves the stored balance unchanged; only a non-empty value
			// is formatted and saved.
			if (!TextUtils.isEmpty(value)) {
				String balance = CommonUtils.formatPrice(value.trim());
				//移除千位符
				balance = balance.replace(",", "");
				UserSessionManager.getInstance().updateYifubaoBalance(balance);
			}
			
			String eppStatus = datas.get("eppStatus").getString();
			// Only "0" or "1" are stored. Any other value, including an empty one, resets the
			// stored status to "" so an earlier status is not kept.
			if (!TextUtils.isEmpty(eppStatus) && (eppStatus.equals("0") || eppStatus.equals("1"))) {
				UserSessionManager.getInstance().updateEppStatus(eppStatus);
			}
			else{
				UserSessionManager.getInstance().updateEppStatus("");
			}
			
			// Sent only after both updates, so the handler can read the fresh values from
			// UserSessionManager.
			handler.sendEmptyMessage(5893);
		} else {
			String errorCode = datas.get("errorCode").getString();
			if (errorCode.equals(HomeConstants.CODE_5015)) {
				handler.sendEmptyMessage(269);
			} else {
				handler.sendEmptyMessage(5894);
			}
		}
	}

	/**
	 * The passed strings are ignored; each call starts a new BalanceQueryRequest over the shared
	 * response handler.
	 */
	@Override
	public void onResult(String... emailStr) {
		BalanceQueryRequest yifubaoYpoint = new BalanceQueryRequest(netRequest);
		yifubaoYpoint.executeAsync();
	}
	
}
