/*
 * Builds the pay balance request to the message HTTP base URL with the session token and, when it
 * is set, the customer number.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me.logic;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class PayBalanceRequest extends BaseRequest {

	public PayBalanceRequest(HttpResponseHandler handler) {
		super(handler);
	}
	
	@Override
	public String getBaseUrl() {
		return EnvConfig.getInstance().getMsgHttpUrl();
	}

	private String custNo;

	/**
	 * Call this before the request reads its parameters; otherwise custNo stays null and is left
	 * out.
	 */
	public void setCustNo(String custNo){
		this.custNo = custNo;
	}
	
	@Override
	public String getPath() {
		return "ftis/getPayBofBalance.do";
	}

	@Override
	public List<NameValuePair> getParams() {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new ParamPair("token",UserSessionManager.getInstance().getAuthToken()));
		// A null or empty custNo is omitted entirely rather than sent blank, which leaves only the
		// token.
		if(!TextUtils.isEmpty(custNo)){ 
			list.add(new ParamPair("custNo",custNo));
		}
		return list;
	}

	
}
