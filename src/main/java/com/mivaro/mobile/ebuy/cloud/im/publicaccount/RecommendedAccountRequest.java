/*
 * Describes a request for recommended public accounts at /publicaccount/getRecommendPA.do on the
 * passport base URL. setParams stores page number, page size and user types. getParams sends them
 * as currentPage, pageSize and userTypes.
 */
package com.mivaro.mobile.ebuy.cloud.im.publicaccount;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class RecommendedAccountRequest extends BaseRequest {
    private String pageNum;
    private String pageSize;
    private String userTypes;

    public RecommendedAccountRequest(HttpResponseHandler handler) {
        super(handler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getPassportBaseUrl();
    }

    public void setParams(String pageNum, String pageSize, String userTypes) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.userTypes = userTypes;
    }

    @Override
    public String getPath() {
        return "/publicaccount/getRecommendPA.do";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new ParamPair("userTypes", userTypes));
        // The page number travels under the name currentPage. Unset values are sent as null.
        params.add(new ParamPair("currentPage", pageNum));
        params.add(new ParamPair("pageSize", pageSize));

        return params;
    }
}
