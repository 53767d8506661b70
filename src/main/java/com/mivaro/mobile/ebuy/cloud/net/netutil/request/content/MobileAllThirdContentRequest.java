/*
 * Describes a content lookup keyed by a part name, built from the EnvConfig host, a fixed view
 * path, and the parameters storeId and partName. setPartName supplies the only caller input.
 */
package com.mivaro.mobile.ebuy.cloud.net.netutil.request.content;

import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class MobileAllThirdContentRequest extends BaseRequest {

	private String partName;

	public MobileAllThirdContentRequest(HttpResponseHandler callback) {
		super(callback);
	}
	
	@Override
	public String getBaseUrl() {
		return EnvConfig.getInstance().getHttpHostName();
	}

	public void setPartName(String partName){
		this.partName = partName;
	}
	
	@Override
	public String getPath() {
		return "SNMobileAllThirdContentView";
	}

	@Override
	public List<NameValuePair> getParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		ParamPair storeId = new ParamPair("storeId", "10052");
		params.add(storeId);
		// The local is named mobileId, but the pair it holds is keyed partName; its value is null
		// if setPartName was never called.
		ParamPair mobileId = new ParamPair("partName", this.partName);
		params.add(mobileId);
		return params;
	}


}
