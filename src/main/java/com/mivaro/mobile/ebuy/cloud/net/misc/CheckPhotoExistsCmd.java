/*
 * Builds the checkURPhotoExists.action request against the review URL that EnvConfig currently
 * gives, rather than the HTTPS host the account commands use. setUserInfo supplies the user and
 * order item ids before getParams runs.
 */
package com.mivaro.mobile.ebuy.cloud.net.misc;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class CheckPhotoExistsCmd extends BaseRequest {

    private String userId;
    private String orderItemId;

    public CheckPhotoExistsCmd(HttpResponseHandler handler) {
        super(handler);
    }

    @Override
    public String getBaseUrl() {
        // The URL is read from EnvConfig on each call, so a change in its current review URL
        // applies to requests built afterwards.
        return EnvConfig.getInstance().getCurrentReviewUrl();
    }

    public void setUserInfo(String userId, String orderItemId) {
        this.userId = userId;
        this.orderItemId = orderItemId;
    }

    @Override
    public String getPath() {
        return "checkURPhotoExists.action";
    }

    @Override
    public List<NameValuePair> getParams() {
        // No storeId is sent here, unlike the account commands; unset ids go as null-valued pairs.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new ParamPair("userId", userId));
        params.add(new ParamPair("orderItemId", orderItemId));
        return params;
    }
}
