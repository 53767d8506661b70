/*
 * Describes the call that reports an event for a public account. setQueryParams stores the account
 * id, user id, event type and event key. The overrides supply the passport base URL, the fixed
 * path and a four-entry parameter list built from those fields. Unlike the message-server requests
 * here, it adds no session token.
 */
package com.mivaro.mobile.ebuy.cloud.im.publicaccount;

import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class EventMsgReportRequest extends BaseRequest {

	public EventMsgReportRequest(HttpResponseHandler responseHandler2) {
		super(responseHandler2);
	}

	private String publicAccountId;
	
	private String userId;
	
	private String eventType;
	
	private String eventKey;
	
	@Override
	public String getBaseUrl() {
		return EnvConfig.getInstance().getPassportBaseUrl();
	}
	
	public void setQueryParams(String publicAccountId, String userId, String eventType, String eventKey) {
		this.publicAccountId = publicAccountId;
		this.userId = userId;
		this.eventType = eventType;
		this.eventKey = eventKey;
	}
	
	@Override
	public String getPath() {
		return "/publicaccount/eventMsgReport.do";
	}

	@Override
	public List<NameValuePair> getParams() {
		// Fields are read as they stand at build time, so setQueryParams must be called first.
		List<NameValuePair> params = new ArrayList<>();
		params.add(new ParamPair("publicAccountId", publicAccountId));
		params.add(new ParamPair("userId", userId));
		params.add(new ParamPair("eventType", eventType));
		params.add(new ParamPair("eventKey", eventKey));
		return params;
	}

}
