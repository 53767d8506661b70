/*
 * Fetches the list of help titles from the HTTP host, sending only the fixed store id.
 */
package com.mivaro.mobile.ebuy.cloud.net.request;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class HelpTitleRequest extends BaseRequest {

	public HelpTitleRequest(HttpResponseHandler handler) {
		super(handler);
	}
	
	@Override
	public String getBaseUrl() {
		return EnvConfig.getInstance().getHttpHostName();
	}

	@Override
	public String getPath() {
		return "SNmobileHelpTitleView";
	}
	
	/**
	 * 
	 * @return a list of name value pairs of the params.
	 */
	@Override
	public List<NameValuePair> getParams() {
		// Takes no caller input, so every request sends the same single storeId pair.
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new ParamPair("storeId", "10052"));
		return params;
	}

}
