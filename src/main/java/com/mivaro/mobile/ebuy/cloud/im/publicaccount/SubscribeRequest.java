/*
 * Describes the subscribe call for a public account. setQueryParams stores the account id and
 * operation code. The overrides supply the passport base URL, the fixed path and a two-entry
 * parameter list. No session token is added here.
 */
package com.mivaro.mobile.ebuy.cloud.im.publicaccount;

import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class SubscribeRequest extends BaseRequest {

	public SubscribeRequest(HttpResponseHandler responseHandler2) {
		super(responseHandler2);
	}

	private String publicAccountId;
	
	private String operationCode;
	
	@Override
	public String getBaseUrl() {
		return EnvConfig.getInstance().getPassportBaseUrl();
	}
	
	public void setQueryParams(String publicAccountId, String operationCode) {
		this.publicAccountId = publicAccountId;
		this.operationCode = operationCode;
	}
	
	@Override
	public String getPath() {
		return "/publicaccount/subscribe.do";
	}

	@Override
	public List<NameValuePair> getParams() {
		// The order is publicAccountId, then operationCode. Both are read at build time, so
		// setQueryParams must come first.
		List<NameValuePair> params = new ArrayList<>();
		params.add(new ParamPair("publicAccountId", publicAccountId));
		params.add(new ParamPair("operationCode", operationCode));
		return params;
	}

}
