/*
 * Describes a paged request for the user's subscribed public accounts at
 * /publicaccount/getSubscribePublicAccountList.do on the passport base URL. It sends currentPage,
 * a fixed pageSize and userTypes.
 */
package com.mivaro.mobile.ebuy.cloud.im.publicaccount;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class SubscribedAccountsRequest extends BaseRequest {
    private String pageNum;
    private String userTypes;

    public SubscribedAccountsRequest(HttpResponseHandler handler) {
        super(handler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getPassportBaseUrl();
    }

    public void setParams(String pageNum, String userTypes) {
        this.pageNum = pageNum;
        this.userTypes = userTypes;
    }

    @Override
    public String getPath() {
        return "/publicaccount/getSubscribePublicAccountList.do";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new ParamPair("currentPage", pageNum));
        // Page size is fixed at 30; only the page number and user types come from setParams.
        params.add(new ParamPair("pageSize", "30"));
        params.add(new ParamPair("userTypes", userTypes));

        return params;
    }
}
