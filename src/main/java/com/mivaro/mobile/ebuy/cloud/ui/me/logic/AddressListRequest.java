/*
 * Describes the address list request: the SSL base URL, a fixed path and one fixed storeId
 * parameter. It adds no token and no user-specific parameter of its own.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me.logic;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AddressListRequest extends BaseRequest {

	public AddressListRequest(HttpResponseHandler handler) {
		super(handler);
	}
	
	@Override
	public String getBaseUrl() {
		return EnvConfig.getInstance().getSslBaseUrl();
	}

	@Override
	public String getPath() {
		return "SNiPhoneAppAddressViewpp";
	}

	@Override
	public List<NameValuePair> getParams() {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("storeId","10052"));
		return list;
	}

	
}
