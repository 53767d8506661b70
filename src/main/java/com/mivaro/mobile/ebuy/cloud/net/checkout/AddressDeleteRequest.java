/*
 * Deletes one saved address. It uses the SSL base url, a fixed path, the constant storeId and
 * catalogId pair, and the addressId from setAddressId, which must be set before getParams or the
 * id goes as null.
 */
package com.mivaro.mobile.ebuy.cloud.net.checkout;

import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Deletes a saved address by its id.
 */
public class AddressDeleteRequest extends BaseRequest {

    private String addressId;

	public AddressDeleteRequest(HttpResponseHandler handler) {
		super(handler);
	}

	@Override
	public String getBaseUrl() {
		return EnvConfig.getInstance().getSslBaseUrl();
	}

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

	@Override
	public String getPath() {
		return "SNiPhoneAppAddressDeletepp";
	}

	@Override
	public List<NameValuePair> getParams() {
        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
        paramsList.add(new BasicNameValuePair("storeId", "10052"));
        paramsList.add(new BasicNameValuePair("catalogId", "10051"));
        // The id is sent as given; nothing here checks that it is non-empty.
        paramsList.add(new BasicNameValuePair("addressId", addressId));
		return paramsList;
	}

}
