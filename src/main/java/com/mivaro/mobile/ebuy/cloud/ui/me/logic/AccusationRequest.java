/*
 * Builds a request to the message HTTP base URL at the accusation path, sending the session token
 * with the three values stored by setAccusationParams. Callers set those values before the request
 * runs, because getParams reads the fields as they are at the time it is called.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me.logic;

import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class AccusationRequest extends BaseRequest {

	public AccusationRequest(HttpResponseHandler handler) {
		super(handler);
	}
	
	@Override
	public String getBaseUrl() {
		return EnvConfig.getInstance().getMsgHttpUrl();
	}

	private String accusationType;
	private String reportType;
	private String relationId;
	
	/**
	 * Stores values that getParams reads later; reportType is sent under the parameter name
	 * "type".
	 */
	public void setAccusationParams(String accusationType,String reportType,String relationId){
		this.accusationType = accusationType;
		this.reportType = reportType;
		this.relationId = relationId;
	}
	
	@Override
	public String getPath() {
		return "microblog/accusation.do";
	}

	@Override
	public List<NameValuePair> getParams() {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new ParamPair("token",UserSessionManager.getInstance().getAuthToken()));
		list.add(new ParamPair("accusationType",accusationType));
		list.add(new ParamPair("type", reportType));
		list.add(new ParamPair("relationId",relationId));
		return list;
	}

	
}
