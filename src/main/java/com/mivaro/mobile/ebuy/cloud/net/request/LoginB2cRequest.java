/*
 * Logs in through the B2C endpoint on the message SSL host, sending the user id, password and
 * fixed store id given through setCredentials, with a 20000 timeout.
 */
package com.mivaro.mobile.ebuy.cloud.net.request;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class LoginB2cRequest extends BaseRequest {

	public LoginB2cRequest(HttpResponseHandler handler) {
		super(handler);
	}

	@Override
	public String getBaseUrl() {
		// The endpoint is part of the base URL and getPath returns an empty string, so doRequest's
		// base-plus-path join gives this string unchanged.
		StringBuffer urlBaseB = new StringBuffer();
		urlBaseB.append(EnvConfig.getInstance().getMsgSslUrl());
		urlBaseB.append("user/loginb2c.do");
		
		return urlBaseB.toString();
	}

	@Override
	public String getPath() {
		return "";
	}

	private String userName;
	private String password;
	
	byte[] cipherBytes = null;
	byte[] passwordBytes = null;
	byte[] signKey = "SIGN_KEY_PLACEHOLDER".getBytes();
	
	public void setCredentials(String userName, String password) {
		this.userName = userName;
		this.password = password;
		// Throws NullPointerException when password is null, since trim is called on it here.
		this.passwordBytes = this.password.trim().getBytes();
	}
	
	/**
	 * 
	 * @return a list of name value pairs of the params.
	 */
	@Override
	public List<NameValuePair> getParams() {
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The user id is trimmed, but the password is sent as stored, untrimmed; getParams throws
		// if setCredentials was never called.
		params.add(new ParamPair("userId", userName.trim()));
		params.add(new ParamPair("password", password));
		params.add(new ParamPair("storeId", "10052"));
		return params;
	}
	
	/**
	 * Overrides the AsyncRequest timeout with 20000 for this request.
	 */
	@Override
	protected int getTimeout() {
		return 20000;
	}

}
