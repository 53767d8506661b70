/*
 * Asks the VCS server to clear one interest entry, sending a fixed store id and the catalog entry
 * id given through setCatEntryId.
 */
package com.mivaro.mobile.ebuy.cloud.net.request;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class ClearInterestRequest extends BaseRequest {

	public ClearInterestRequest(HttpResponseHandler handler) {
		super(handler);
	}

	@Override
	public String getBaseUrl() {
		return EnvConfig.getInstance().getVcsUrl();
	}

	@Override
	public String getPath() {
		return "SNiPhoneAppInterestClearpp";
	}
	
	private String catEntryId;
	
	public void setCatEntryId(String catEntryId) {
		this.catEntryId = catEntryId;
	}
	
	/**
	 * 
	 * @return a list of name value pairs of the params.
	 */
	@Override
	public List<NameValuePair> getParams() {
		// Builds the list fresh on each call; catEntryId is whatever setCatEntryId last stored, or
		// null if it was never called, and storeId is always "10052".
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new ParamPair("storeId", "10052"));
		params.add(new ParamPair("catEntryId", catEntryId));
		return params;
	}


}
