/*
 * Requests the balance for the user currently held by UserSessionManager, using the host from
 * EnvConfig.getVcsUrl() and the fixed path below.
 */
package com.mivaro.mobile.ebuy.cloud.net.request.account;

import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 获取账户余额信息
 */
public class AppBalanceViewRequest extends BaseRequest {

    public AppBalanceViewRequest(HttpResponseHandler responseHandler) {
        super(responseHandler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getVcsUrl();
    }

    @Override
    public String getPath() {
        return "SNiPhoneAppBalanceViewNewpp";
    }

    /**
     * Takes no caller input. The user id is read from the session singleton each time getParams
     * runs, so it reflects whoever is logged in at that moment, and the store id is a fixed
     * literal.
     */
    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new ParamPair("storeId", "10052"));
        pairs.add(new ParamPair("userId", UserSessionManager.getInstance().getUserId()));

        return pairs;
    }
}
