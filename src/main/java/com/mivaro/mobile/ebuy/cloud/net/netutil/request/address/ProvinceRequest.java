/*
 * Describes the top-level province list lookup, built from the EnvConfig host, a fixed view path,
 * and a single storeId parameter. It needs no setup beyond the callback given to the constructor.
 */
package com.mivaro.mobile.ebuy.cloud.net.netutil.request.address;

import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class ProvinceRequest extends BaseRequest {

	public ProvinceRequest(HttpResponseHandler callback) {
		super(callback);
	}

	@Override
	public String getBaseUrl() {
		return EnvConfig.getInstance().getHttpHostName();
	}

	@Override
	public List<NameValuePair> getParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The store id is the only parameter, so no caller input reaches this request.
		ParamPair storeId = new ParamPair("storeId", "10052");
		params.add(storeId);
		return params;
	}

	@Override
	public String getPath() {
		return "SNiPhoneProvinceView";
	}

}
