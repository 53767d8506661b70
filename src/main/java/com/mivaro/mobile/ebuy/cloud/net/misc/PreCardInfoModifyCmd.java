/*
 * Builds a request with no inputs for SNMobilePreCardInfoModifypp on EnvConfig's SSL base URL,
 * unlike the other commands here, which use the HTTPS host name or the review URL.
 */
package com.mivaro.mobile.ebuy.cloud.net.misc;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class PreCardInfoModifyCmd extends BaseRequest {

    public PreCardInfoModifyCmd(HttpResponseHandler handler) {
        super(handler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getSslBaseUrl();
    }

    @Override
    public String getPath() {
        return "SNMobilePreCardInfoModifypp";
    }

    @Override
    public List<NameValuePair> getParams() {
        // All three pairs are fixed, so the list is the same on every call: storeId, catalogId and
        // dealFlg set to 0.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new ParamPair("storeId", "10052"));
        params.add(new ParamPair("catalogId", "10051"));
        params.add(new ParamPair("dealFlg", "0"));
        return params;
    }
}
