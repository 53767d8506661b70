/*
 * Describes a district list lookup for one city, built from the EnvConfig host, a fixed view path,
 * and the parameters storeId and cityID.
 */
package com.mivaro.mobile.ebuy.cloud.net.netutil.request.address;

import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class DistrictRequest extends BaseRequest {

	private String cityId;
	public DistrictRequest(HttpResponseHandler callback) {
		super(callback);
	}

	@Override
	public String getBaseUrl() {
		return EnvConfig.getInstance().getHttpHostName();
	}

	public void setCityId(String cityId){
		this.cityId = cityId;
	}
	
	@Override
	public String getPath() {
		return "SNiPhoneDistrictView";
	}

	@Override
	public List<NameValuePair> getParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		ParamPair storeId = new ParamPair("storeId", "10052");
		params.add(storeId);
		// The key sent is spelled cityID, unlike the field name; its value stays null unless
		// setCityId ran before this.
		ParamPair cityId = new ParamPair("cityID", this.cityId);
		params.add(cityId);
		return params;
	}

}
