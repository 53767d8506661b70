/*
 * Requests the same eight-advertisement view path as AdvertiseEightRequest, but with a different
 * constant parameter set: terminal "2" and a type value in place of an app type. It has no fields,
 * so every instance sends identical parameters.
 */
package com.mivaro.mobile.ebuy.cloud.net.promo;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class AdvertiseTypedRequest extends BaseRequest {

    public AdvertiseTypedRequest(HttpResponseHandler handler) {
        super(handler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getHttpHostName();
    }

    @Override
    public String getPath() {
        return "SNiPhoneAdvertiseEightView";
    }

    @Override
    public List<NameValuePair> getParams() {
        // Only storeId matches the sibling request; terminal and type differ from it.
        List params = new ArrayList();
        params.add(new ParamPair("storeId", "10052"));
        params.add(new ParamPair("terminal", "2"));
        params.add(new ParamPair("type", "4003"));
        return params;
    }
}
