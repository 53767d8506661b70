/*
 * Sends the passport server's QR-login authorize call for a uuid and system code given through
 * setQrParams.
 */
package com.mivaro.mobile.ebuy.cloud.net.request;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class QrLoginAuthorizeRequest extends BaseRequest {

	public QrLoginAuthorizeRequest(HttpResponseHandler handler) {
		super(handler);
	}

	@Override
	public String getBaseUrl() {
		return EnvConfig.getInstance().getPassportBaseUrl();
	}

	@Override
	public String getPath() {
		return "/ids/qrLoginMobileAuthorize";
	}
	
	private String uuid;
	private String sysCode;
	
	/**
	 * Both values may be null; they are stored as given and sent as they stand.
	 */
	public void setQrParams(String uuid, String sysCode) {
		this.uuid = uuid;
		this.sysCode = sysCode;
	}
	
	/**
	 * 
	 * @return a list of name value pairs of the params.
	 */
	@Override
	public List<NameValuePair> getParams() {
		// Builds a two-pair list, uuid then sysCode, on each call, so calling setQrParams again
		// changes the next request.
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new ParamPair("uuid", uuid));
		params.add(new ParamPair("sysCode", sysCode));
		return params;
	}

}
