/*
 * Describes a shops lookup for one city and district. The base URL is the shared EnvConfig host
 * name, the path is a fixed view name, and getParams sends storeId plus the two codes. Call
 * setLocation before the parameters are built, or both codes are sent as null.
 */
package com.mivaro.mobile.ebuy.cloud.net.netutil.request.address;

import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class AppGetShopsRequest extends BaseRequest {

	private String cityCode;
	private String districtCode;
	
	public AppGetShopsRequest(HttpResponseHandler callback) {
		super(callback);
	}
	
	@Override
	public String getBaseUrl() {
		return EnvConfig.getInstance().getHttpHostName();
	}

	/**
	 * Both codes are read only when getParams runs, so a later call made before the request is
	 * built still changes what is sent.
	 */
	public void setLocation(String cityCode, String districtCode){
		this.cityCode = cityCode;
		this.districtCode = districtCode;
	}
	
	@Override
	public String getPath() {
		return "SNiPhoneAppGetShopsView";
	}

	@Override
	public List<NameValuePair> getParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		ParamPair storeId = new ParamPair("storeId", "10052");
		params.add(storeId);
		ParamPair districtCode = new ParamPair("districtCode", this.districtCode);
		params.add(districtCode);
		ParamPair cityCode = new ParamPair("cityCode", this.cityCode);
		params.add(cityCode);
		return params;
	}

}
