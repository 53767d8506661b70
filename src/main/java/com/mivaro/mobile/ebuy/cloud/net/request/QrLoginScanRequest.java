package com.mivaro.mobile.ebuy.cloud.net.request;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Reports a QR-code scan for a uuid and system code to the passport server.
 */
public class QrLoginScanRequest extends BaseRequest {

	public QrLoginScanRequest(HttpResponseHandler handler) {
		super(handler);
	}

	@Override
	public String getBaseUrl() {
		return EnvConfig.getInstance().getPassportBaseUrl();
	}

	@Override
	public String getPath() {
		return "/ids/qrLoginMobileScan";
	}
	
	private String uuid;
	private String sysCode;
	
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
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Same parameters as the authorize request; only the path differs.
		params.add(new ParamPair("uuid", uuid));
		params.add(new ParamPair("sysCode", sysCode));
		return params;
	}

}
