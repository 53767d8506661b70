/*
 * Describes a request for a public account's menu list at /ppmMenu/queryPpmMenuList.do on the
 * passport base URL. It has a single ppmAccountId parameter.
 */
package com.mivaro.mobile.ebuy.cloud.im.publicaccount;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class PpmMenuRequest extends BaseRequest {
    /**
     * Set by setAccountId and read only when getParams builds the query. It stays null if never
     * set.
     */
    private String accountId;

    public PpmMenuRequest(HttpResponseHandler handler) {
        super(handler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getPassportBaseUrl();
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    @Override
    public String getPath() {
        return "/ppmMenu/queryPpmMenuList.do";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new ParamPair("ppmAccountId", accountId));
        return params;
    }
}
