/*
 * Builds a request with no inputs for the SNMobileAchievementInquireViewpp path on the HTTPS host
 * from EnvConfig; only the response handler differs between instances.
 */
package com.mivaro.mobile.ebuy.cloud.net.misc;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class AchievementInquireCmd extends BaseRequest {

    public AchievementInquireCmd(HttpResponseHandler handler) {
        super(handler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getHttpsHostName();
    }

    @Override
    public String getPath() {
        return "SNMobileAchievementInquireViewpp";
    }

    @Override
    public List<NameValuePair> getParams() {
        // Both pairs are fixed, so every call returns the same storeId and catalogId values in the
        // same order.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new ParamPair("storeId", "10052"));
        params.add(new ParamPair("catalogId", "10051"));
        return params;
    }
}
