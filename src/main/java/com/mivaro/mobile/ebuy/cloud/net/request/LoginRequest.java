/*
 * Builds a passport login request with a fixed login channel, JSON and extended-ticket flags, and
 * a service URL. The service URL points to the check-login page. setCredentials must run before
 * getParams, because the user name is trimmed there. The uuid and verify code are sent only when
 * non-empty.
 */
package com.mivaro.mobile.ebuy.cloud.net.request;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Logs in through the passport server's ids endpoint, with an optional uuid and verify code.
 */
public class LoginRequest extends BaseRequest {

	public LoginRequest(HttpResponseHandler handler) {
		super(handler);
	}

	@Override
	public String getBaseUrl() {
		return EnvConfig.getInstance().getPassportBaseUrl();
	}

	@Override
	public String getPath() {
		return "/ids/login";
	}

	private String userName;
	private String password;
	private String uuid;
	private String verifyCode;
	
	byte[] cipherBytes = null;
	byte[] passwordBytes = null;
	byte[] signKey = "SIGN_KEY_PLACEHOLDER".getBytes();
	
	/**
	 * password must be non-null, since it is trimmed here; uuid and verifyCode may be null or
	 * empty.
	 */
	public void setCredentials(String userName, String password, String uuid, String verifyCode) {
		this.userName = userName;
		this.password = password;
		this.passwordBytes = this.password.trim().getBytes();
		this.uuid = uuid;
		this.verifyCode = verifyCode;
	}

	/**
	 * Static, so it is built once when the class loads, from the EnvConfig values at that moment,
	 * and later EnvConfig changes do not alter it; for example, hosts "A/" and "B/" give
	 * "A/auth?targetUrl=B/passport/checkLogin.do".
	 */
	private static final String checkLoginUrl = String.format("%sauth?targetUrl=%spassport/checkLogin.do",
			EnvConfig.getInstance().getMsgSslUrl(), EnvConfig.getInstance().getJumpUrl());

	/**
	 * 
	 * @return a list of name value pairs of the params.
	 */
	@Override
	public List<NameValuePair> getParams() {
		// Order is loginChannel, username, password, then the optional uuid and verifyCode, then
		// the three fixed flags and the service URL.
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new ParamPair("loginChannel", "208000202015"));
		params.add(new ParamPair("username", userName.trim()));
		params.add(new ParamPair("password", password));
		// TextUtils.isEmpty is true for both null and "", so either value leaves the pair out.
		if (!TextUtils.isEmpty(uuid)) {
			params.add(new ParamPair("uuid", uuid));
		}
		if (!TextUtils.isEmpty(verifyCode)) {
			params.add(new ParamPair("verifyCode", verifyCode));
		}
		params.add(new ParamPair("jsonViewType", "true"));
		params.add(new ParamPair("extendtgt", "true"));
		params.add(new ParamPair("service", checkLoginUrl));
		return params;
	}

	@Override
	protected int getTimeout() {
		return 20000;
	}

}
