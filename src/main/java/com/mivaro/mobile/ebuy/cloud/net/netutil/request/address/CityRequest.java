/*
 * Describes a city list lookup for one province. It is built from the EnvConfig host, a fixed view
 * path, and the parameters storeId and provinceCode, so setProvinceCode must run before getParams.
 */
package com.mivaro.mobile.ebuy.cloud.net.netutil.request.address;

import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class CityRequest extends BaseRequest {

	private String provinceCode;
	public CityRequest(HttpResponseHandler callback) {
		super(callback);
	}

	@Override
	public String getBaseUrl() {
		return EnvConfig.getInstance().getHttpHostName();
	}

	public void setProvinceCode(String provinceCode){
		this.provinceCode = provinceCode;
	}
	
	@Override
	public String getPath() {
		return "SNiPhoneCityView";
	}

	@Override
	public List<NameValuePair> getParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		ParamPair storeId = new ParamPair("storeId", "10052");
		params.add(storeId);
		// The field is read when the list is built; if the setter was never called, this pair
		// carries a null value.
		ParamPair provinceCode = new ParamPair("provinceCode", this.provinceCode);
		params.add(provinceCode);
		return params;
	}

}
