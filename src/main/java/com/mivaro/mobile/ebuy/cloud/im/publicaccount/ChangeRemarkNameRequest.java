/*
 * Builds the HTTP call that changes the remark name shown for another user: the caller stores
 * three values with setQueryParams, and the overrides supply the message-server base URL, the
 * fixed path and the parameter list. The session token is read when getParams runs, not when the
 * values are set.
 */
package com.mivaro.mobile.ebuy.cloud.im.publicaccount;

import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class ChangeRemarkNameRequest extends BaseRequest {

	public ChangeRemarkNameRequest(HttpResponseHandler responseHandler2) {
		super(responseHandler2);
	}

	private String noteUserId;

	private String userNickName;

	private String userRemarkName;

	@Override
	public String getBaseUrl() {
		return EnvConfig.getInstance().getMsgHttpUrl();
	}
	
	/**
	 * Must run before the request executes, or the three fields are still null when getParams
	 * builds the list.
	 */
	public void setQueryParams(String noteUserId, String userNickName, String userRemarkName) {
		this.noteUserId = noteUserId;
		this.userNickName = userNickName;
		this.userRemarkName = userRemarkName;
	}
	
	@Override
	public String getPath() {
		return "user/changeRemarkName.do?";
	}

	@Override
	public List<NameValuePair> getParams() {
		// Parameters go in a fixed order: the token first, then the three stored values.
		List<NameValuePair> params = new ArrayList<>();
		params.add(new ParamPair("token", UserSessionManager.getInstance().getAuthToken()));
		params.add(new ParamPair("noteUserId", noteUserId));
		params.add(new ParamPair("userNickName", userNickName));
		params.add(new ParamPair("userRemarkName", userRemarkName));
		return params;
	}

}
