/*
 * Builds a promotion area list request on the same host and path as PromAreaRequest, but with no
 * per-call data. getParams always sends the same storeId and appType.
 */
package com.mivaro.mobile.ebuy.cloud.net.api.promotion;

import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 主题列表接口
 */
public class PromAreaStoreRequest extends BaseRequest {

    public PromAreaStoreRequest(HttpResponseHandler handler, String... args) {
        super(handler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getHttpHostName();
    }

    @Override
    public String getPath() {
        return "SNMobilePromAreaListView";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // There is no promAreaId key, and appType is 7 instead of the 10 that PromAreaRequest
        // sends. These are the only parameter differences between the two requests.
        params.add(new ParamPair("storeId", "10052"));
        params.add(new ParamPair("appType", "7"));
        return params;
    }
}
