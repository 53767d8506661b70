/*
 * Describes a town list lookup for one district, built from the EnvConfig host, a fixed view path,
 * and the parameters storeId and distID.
 */
package com.mivaro.mobile.ebuy.cloud.net.netutil.request.address;

import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class TownRequest extends BaseRequest {

	private String distId;
	public TownRequest(HttpResponseHandler callback) {
		super(callback);
	}

	@Override
	public String getBaseUrl() {
		return EnvConfig.getInstance().getHttpHostName();
	}

	public void setDistId(String distId){
		this.distId = distId;
	}
	
	@Override
	public String getPath() {
		return "SNiPhoneTownView";
	}

	@Override
	public List<NameValuePair> getParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		ParamPair storeId = new ParamPair("storeId", "10052");
		params.add(storeId);
		// The key sent is distID, not distId; setDistId must be called before this runs, or the
		// value is null.
		ParamPair distId = new ParamPair("distID", this.distId);
		params.add(distId);
		return params;
	}

}
