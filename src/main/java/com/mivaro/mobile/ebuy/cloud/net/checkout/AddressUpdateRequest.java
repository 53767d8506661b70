/*
 * Builds the parameters for an address-update call. A caller stores eight address and contact
 * values with setAddressFields, and getParams later trims each one and wraps it in a ParamPair
 * with a "utf-8" argument, then adds a fixed storeId. The request goes to the SSL base URL taken
 * from EnvConfig.
 */
package com.mivaro.mobile.ebuy.cloud.net.checkout;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class AddressUpdateRequest extends BaseRequest {

    private String addressId;
    private String state;
    private String city;
    private String addressField1;
    private String addressField2;
    private String address1;
    private String firstName;
    private String phone1;

	public AddressUpdateRequest(HttpResponseHandler handler) {
		super(handler);
	}

	@Override
	public String getBaseUrl() {
		return EnvConfig.getInstance().getSslBaseUrl();
	}

    /**
     * Must be called before getParams. Every argument is trimmed there, so a null passed here
     * makes getParams throw NullPointerException.
     */
    public void setAddressFields(String addressId, String state, String city,
                                 String addressField1, String addressField2,
                                 String address1, String firstName, String phone1) {
        this.addressId = addressId;
        this.state = state;
        this.city = city;
        this.addressField1 = addressField1;
        this.addressField2 = addressField2;
        this.address1 = address1;
        this.firstName = firstName;
        this.phone1 = phone1;
    }

	@Override
	public String getPath() {
		return "SNiPhoneAppAddressUpdatepp";
	}

	@Override
	public List<NameValuePair> getParams() {
        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
        paramsList.add(new ParamPair("addressId", addressId.trim(),
                "utf-8"));
        paramsList.add(new ParamPair("state", state.trim(), "utf-8"));
        paramsList.add(new ParamPair("city", city.trim(), "utf-8"));
        paramsList.add(new ParamPair("addressField1", addressField1.trim(),
                "utf-8"));
        paramsList.add(new ParamPair("addressField2", addressField2.trim(),
                "utf-8"));
        // Only address1 and firstName are first passed through the one-argument URLEncoder.encode,
        // which uses the platform default charset and turns a space into '+'. The other fields go
        // in as trimmed text.
        paramsList.add(new ParamPair("address1", URLEncoder
                .encode(address1.trim()), "utf-8"));
        paramsList.add(new ParamPair("firstName", URLEncoder
                .encode(firstName.trim()), "utf-8"));
        paramsList.add(new ParamPair("phone1", phone1.trim(), "utf-8"));
        // storeId is a constant, not a field, so every address update sends the same value.
        paramsList.add(new ParamPair("storeId", "10052", "utf-8"));
		return paramsList;
	}

}
