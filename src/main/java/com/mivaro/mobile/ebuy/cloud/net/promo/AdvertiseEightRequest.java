/*
 * Requests the eight-advertisement view from the configured HTTP host using only constant
 * parameters, so the response handler is the only setup needed.
 */
package com.mivaro.mobile.ebuy.cloud.net.promo;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class AdvertiseEightRequest extends BaseRequest {

    public AdvertiseEightRequest(HttpResponseHandler handler) {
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
        // The three pairs are fixed values for store, terminal and app type. Nothing from the
        // caller reaches this list, and it is rebuilt on each call.
        List params = new ArrayList();

        params.add(new ParamPair("storeId", "10052"));
        params.add(new ParamPair("terminal", "7"));
        params.add(new ParamPair("appType", "6"));
        return params;
    }
}
