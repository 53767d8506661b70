/*
 * Builds one of two requests against the passport base URL, chosen by whether nickName is null.
 * With null nickName it queries the current user's info, using the signed-in account id and
 * typeCode "4". With a non-null nickName it searches accounts by that name. Both variants add a
 * fixed page size of 10, pageNum and userTypes.
 */
package com.mivaro.mobile.ebuy.cloud.im.publicaccount;

import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class PublicAccountInfoRequest extends BaseRequest {

    private String pageNum;
    private String nickName;
    private String userTypes;

    public PublicAccountInfoRequest(HttpResponseHandler handler) {
        super(handler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getPassportBaseUrl();
    }

    /*
     * nickName 为 null 时请求 getMyMoreInfo.do，否则请求 getPpmAccountsByType.do
     * */
    public void setParams(String pageNum, String nickName, String userTypes) {
        this.pageNum = pageNum;
        this.nickName = nickName;
        this.userTypes = userTypes;
    }

    @Override
    public String getPath() {
        if (nickName == null) {
            return "/mobile/getMyMoreInfo.do";
        } else {
            return "/publicaccount/getPpmAccountsByType.do";
        }
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<>();
        if (null != nickName) {
            params.add(new ParamPair("userNickName", nickName));
        } else {
            // The account id is read from the session when parameters are built, not when
            // setParams is called.
            params.add(new ParamPair("userId", UserSessionManager.getInstance().getAccountId()));
            params.add(new ParamPair("typeCode", "4"));
        }
        // Page size is always 10 in both branches; callers choose only the page number.
        params.add(new ParamPair("pageSize", "10"));
        params.add(new ParamPair("pageNum", pageNum));
        params.add(new ParamPair("userTypes", userTypes));

        return params;
    }
}
