/*
 * Requests one page of the interest list from the VCS server, with a fixed page size of 10 and the
 * page number from setPageNumber.
 */
package com.mivaro.mobile.ebuy.cloud.net.request;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class InterestListRequest extends BaseRequest {

	public InterestListRequest(HttpResponseHandler handler) {
		super(handler);
	}

	@Override
	public String getBaseUrl() {
		return EnvConfig.getInstance().getVcsUrl();
	}

	@Override
	public String getPath() {
		return "SNiPhoneAppInterestListViewpp";
	}
	
	/**
	 * Starts at 0, so a request made without calling setPageNumber asks for page 0.
	 */
	private int pageNumber = 0;
	
	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}
	
	/**
	 * 
	 * @return a list of name value pairs of the params.
	 */
	@Override
	public List<NameValuePair> getParams() {
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new ParamPair("storeId", "10052"));
		// Sent as a decimal string, so page 3 becomes "3"; listsize is always "10".
		params.add(new ParamPair("pageNumber", String.valueOf(pageNumber)));
		params.add(new ParamPair("listsize", "10"));
		
		return params;
	}


}
