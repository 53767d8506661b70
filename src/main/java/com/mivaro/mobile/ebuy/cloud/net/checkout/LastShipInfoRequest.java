/*
 * Describes a request for the last shipping info view that takes no input from the caller. It
 * targets the HTTPS host name from EnvConfig rather than the SSL base URL, and it sends three
 * fixed parameters.
 */
package com.mivaro.mobile.ebuy.cloud.net.checkout;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LastShipInfoRequest extends BaseRequest {

	public LastShipInfoRequest(HttpResponseHandler handler) {
		super(handler);
	}

	@Override
	public String getBaseUrl() {
		return EnvConfig.getInstance().getHttpsHostName();
	}

	@Override
	public String getPath() {
		return "SNMobileLastShipInfoViewpp";
	}

	@Override
	public List<NameValuePair> getParams() {
        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
        // All three values are constants, so every instance builds an identical parameter list.
        paramsList.add(new BasicNameValuePair("storeId", "10052"));
        paramsList.add(new BasicNameValuePair("cataloged", "10051"));
        paramsList.add(new BasicNameValuePair("fromStep", "SNEasilyBuyAddressView"));
		return paramsList;
	}

}
