/*
 * Requests the detail view of one distribution service from the HTTP host, keyed by the sale
 * number given through setSaleNum, along with fixed search, store and catalog values.
 */
package com.mivaro.mobile.ebuy.cloud.net.request;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class DistributionDetailRequest extends BaseRequest {

	public DistributionDetailRequest(HttpResponseHandler handler) {
		super(handler);
	}

	@Override
	public String getBaseUrl() {
		return EnvConfig.getInstance().getHttpHostName();
	}

	@Override
	public String getPath() {
		return "SNIPhoneDistributionServiceDetailInfoViewpp";
	}
	
	private String saleNum;

	public void setSaleNum(String saleNum) {
		this.saleNum = saleNum;
	}
	
	/**
	 * 
	 * @return a list of name value pairs of the params.
	 */
	@Override
	public List<NameValuePair> getParams() {
		// Yields four pairs in this order: searchCriteria "0", the stored saleNum (null if
		// setSaleNum was never called), storeId "10052" and catalogId "10051".
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new ParamPair("searchCriteria", "0"));
		params.add(new ParamPair("saleNum", saleNum));

		params.add(new ParamPair("storeId", "10052"));
		params.add(new ParamPair("catalogId", "10051"));
		return params;
	}

}
