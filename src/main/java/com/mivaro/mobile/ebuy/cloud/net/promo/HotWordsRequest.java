/*
 * Requests the mobile hot-words list from the review host of EnvConfig rather than from the HTTP
 * host used by the other requests here. Its query string is part of the path itself, so getParams
 * contributes nothing.
 */
package com.mivaro.mobile.ebuy.cloud.net.promo;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class HotWordsRequest extends BaseRequest {

    public HotWordsRequest(HttpResponseHandler handler) {
        super(handler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getCurrentReviewUrl();
    }

    @Override
    public String getPath() {
        return "emall/mobile/mobileHotWords.jsonp?client=1";
    }

    @Override
    public List<NameValuePair> getParams() {
        // Always empty, because the client value already sits in the path.
        List params = new ArrayList();
        return params;
    }
}
