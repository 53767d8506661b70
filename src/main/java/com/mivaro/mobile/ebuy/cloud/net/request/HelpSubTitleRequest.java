/*
 * Fetches the help subtitles under one title id from the HTTP host, with a fixed store id; set the
 * id through setTitleId before the request runs.
 */
package com.mivaro.mobile.ebuy.cloud.net.request;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class HelpSubTitleRequest extends BaseRequest {

	public HelpSubTitleRequest(HttpResponseHandler handler) {
		super(handler);
	}

	@Override
	public String getBaseUrl() {
		return EnvConfig.getInstance().getHttpHostName();
	}

	@Override
	public String getPath() {
		return "SNmobileHelpSubTitleView";
	}
	
	private String titleId;

	public void setTitleId(String titleId) {
		this.titleId = titleId;
	}
	
	/**
	 * 
	 * @return a list of name value pairs of the params.
	 */
	@Override
	public List<NameValuePair> getParams() {
		// Pairs go in the order storeId then titleId; titleId is null when setTitleId was never
		// called.
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new ParamPair("storeId", "10052"));
		params.add(new ParamPair("titleId", titleId));
		return params;
	}


}
