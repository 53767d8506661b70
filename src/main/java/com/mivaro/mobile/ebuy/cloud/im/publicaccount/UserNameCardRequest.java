/*
 * Describes the call that fetches a user's name card from the message server. setQueryParams takes
 * the token first, then the user id and nickname. getParams includes the user id and nickname only
 * when they are non-empty, so the card can be looked up by either. The token is always added last.
 */
package com.mivaro.mobile.ebuy.cloud.im.publicaccount;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class UserNameCardRequest extends BaseRequest {

	public UserNameCardRequest(HttpResponseHandler responseHandler2) {
		super(responseHandler2);
	}

	private String userId;
	
	private String nickName;
	
	private String token;
	
	@Override
	public String getBaseUrl() {
		return EnvConfig.getInstance().getMsgHttpUrl();
	}
	
	public void setQueryParams(String token, String userId, String nickName) {
		this.userId = userId;
		this.nickName = nickName;
		this.token = token;
	}
	
	@Override
	public String getPath() {
		return "attentionSys/getUserNameCard.do?";
	}

	@Override
	public List<NameValuePair> getParams() {
		List<NameValuePair> params = new ArrayList<>();
		// TextUtils.isEmpty treats null and "" alike, so unset and blank values are both left out.
		if (!TextUtils.isEmpty(userId)) {
			params.add(new ParamPair("userId", userId));
		}
		if (!TextUtils.isEmpty(nickName)) {
			params.add(new ParamPair("nickName", nickName));
		}
		params.add(new ParamPair("token", token));
		return params;
	}
	
}
