/*
 * Builds the add-address call: the SSL base url from EnvConfig, a fixed path, and ten parameters
 * made of the values from setAddress plus a constant storeId. Unlike the delete request, it sends
 * no catalogId. It also wraps every value in ParamPair with a utf-8 charset instead of
 * BasicNameValuePair.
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

/**
 * Adds a new address for a member; every field is wrapped with utf-8 encoding.
 */
public class AddressAddRequest extends BaseRequest {

    private String memberId;
    private String state;
    private String city;
    private String addressField1;
    private String addressField2;
    private String address1;
    private String firstName;
    private String phone1;
    private String nickName;

	public AddressAddRequest(HttpResponseHandler handler) {
		super(handler);
	}

	@Override
	public String getBaseUrl() {
		return EnvConfig.getInstance().getSslBaseUrl();
	}

    /**
     * Takes nine strings of the same type by position. The call site must keep the order memberId,
     * state, city, addressField1, addressField2, address1, firstName, phone1, nickName, because
     * swapped values still compile.
     */
    public void setAddress(String memberId, String state, String city,
                           String addressField1, String addressField2,
                           String address1, String firstName, String phone1,
                           String nickName) {
        this.memberId = memberId;
        this.state = state;
        this.city = city;
        this.addressField1 = addressField1;
        this.addressField2 = addressField2;
        this.address1 = address1;
        this.firstName = firstName;
        this.phone1 = phone1;
        this.nickName = nickName;
    }

	@Override
	public String getPath() {
		return "SNiPhoneAppAddressAddpp";
	}

	@Override
	public List<NameValuePair> getParams() {
        // setAddress must run first; otherwise null fields are passed on, and the URLEncoder calls
        // below throw NullPointerException on a null address1, firstName or nickName.
        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
        paramsList.add(new ParamPair("memberId", memberId, "utf-8"));
        paramsList.add(new ParamPair("state", state, "utf-8"));
        paramsList.add(new ParamPair("city", city, "utf-8"));
        paramsList.add(new ParamPair("addressField1", addressField1,
                "utf-8"));
        paramsList.add(new ParamPair("addressField2", addressField2,
                "utf-8"));
        // address1, firstName and nickName are URL-encoded before ParamPair gets them.
        paramsList.add(new ParamPair("address1", URLEncoder
                .encode(address1), "utf-8"));
        // The one-argument URLEncoder.encode uses the platform default charset, not the utf-8
        // named in ParamPair; on Android that default is UTF-8.
        paramsList.add(new ParamPair("firstName", URLEncoder
                .encode(firstName), "utf-8"));
        paramsList.add(new ParamPair("phone1", phone1, "utf-8"));
        paramsList.add(new ParamPair("nickName", URLEncoder
                .encode(nickName), "utf-8"));
        // storeId is a constant here, not a caller field.
        paramsList.add(new ParamPair("storeId", "10052", "utf-8"));
		return paramsList;
	}

}
