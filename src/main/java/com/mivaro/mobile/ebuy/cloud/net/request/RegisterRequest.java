/*
 * Registers an account through the jump URL's register endpoint. One of two setters fills the
 * fields first, and their validate-code flag picks the parameter set. The parameters are the login
 * channel, the id, the password and its confirmation. With the flag set, the cell phone used for
 * the validate code is sent too.
 */
package com.mivaro.mobile.ebuy.cloud.net.request;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class RegisterRequest extends BaseRequest {

	public RegisterRequest(HttpResponseHandler handler) {
		super(handler);
	}

	@Override
	public String getBaseUrl() {
		return EnvConfig.getInstance().getJumpUrl();
	}

	@Override
	public String getPath() {
		return "passport/register.do";
	}

	private String registerId;
	private String registerPassword;
	private String registerPasswordVerify;
	private String cellPhone;
	
	byte[] cipherBytes = null;
	byte[] passwordBytes = null;
	byte[] passwordVerifyBytes = null;
	byte[] cellPhoneBytes = null;
	byte[] signKey = "SIGN_KEY_PLACEHOLDER".getBytes();
	private boolean withValidateCode = false;
	
	/**
	 * Stores the values without trimming or checks, and this setter keeps the cell phone separate
	 * from the register id.
	 */
	public void setRegisterInfo(String registerId, String registerPassword, String registerPasswordVerify, String cellPhone, boolean isWithValidateCode) {
		this.registerId = registerId;
		this.registerPassword = registerPassword;
		this.registerPasswordVerify = registerPasswordVerify;
		this.cellPhone = cellPhone;
		this.withValidateCode = isWithValidateCode;
	}
	
	/**
	 * This setter uses registerId as the cell phone and sets withValidateCode from the flag,
	 * so getParams takes the branch chosen by this call.
	 */
	public void setPhoneRegisterInfo(String registerId, String registerPassword, String registerPasswordVerify, boolean isWithValidateCode) {
		// registerId is copied into cellPhone below, so with the flag set both registerId and
		// cellPhoneOfValidateCode carry the same value.
		this.registerId = registerId;
		this.registerPassword = registerPassword;
		this.registerPasswordVerify = registerPasswordVerify;
		this.cellPhone = registerId;
		this.withValidateCode = isWithValidateCode;
		// registerPassword and registerPasswordVerify must be non-null here, since both are
		// trimmed.
		this.passwordVerifyBytes = this.registerPassword.trim().getBytes();
		this.cellPhoneBytes = this.registerPasswordVerify.trim().getBytes();
	}

	/**
	 * 
	 * @return a list of name value pairs of the params.
	 */
	@Override
	public List<NameValuePair> getParams() {
		// loginChannel is always first, and the other pairs follow in a fixed order.
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new ParamPair("loginChannel", "208000202015"));
		// With the flag false, the result is four pairs; with it true, cellPhoneOfValidateCode is
		// added as a fifth, for example "id1" after setPhoneRegisterInfo("id1", ...).
		if (!withValidateCode) {
			params.add(new ParamPair("registerId", registerId));
			params.add(new ParamPair("registerPassword", registerPassword));
			params.add(new ParamPair("registerPasswordVerify", registerPasswordVerify));
		} else {
			params.add(new ParamPair("registerId", registerId));
			params.add(new ParamPair("registerPassword", registerPassword));
			params.add(new ParamPair("registerPasswordVerify", registerPasswordVerify));
			params.add(new ParamPair("cellPhoneOfValidateCode", cellPhone));
		}
		return params;
	}

}
