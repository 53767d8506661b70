/*
 * Builds the total money request against EnvConfig's message URL. It has no setter, and its only
 * parameter is the auth token.
 */
package com.mivaro.mobile.ebuy.cloud.net.api.misc;

import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 总金额获取接口
 */
public class TotalMoneyRequest extends BaseRequest{

    public TotalMoneyRequest(HttpResponseHandler handler) {
        super(handler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getMsgHttpUrl();
    }

    @Override
    public String getPath() {
        return "mobile/getTotalMoney.do";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The token is read from UserSessionManager when getParams runs, not when the request is
        // constructed. A login or logout in between therefore changes what is sent.
        params.add(new ParamPair("token", UserSessionManager.getInstance().getAuthToken()));
        return params;
    }
}
