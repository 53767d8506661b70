/*
 * Builds a request for one promotion area against EnvConfig's HTTP host name. The area id is set
 * through setPromAreaId; storeId and appType are fixed.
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
 * 各主题页面接口
 */
public class PromAreaRequest extends BaseRequest {

    private String promAreaId;

    public PromAreaRequest(HttpResponseHandler handler) {
        super(handler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getHttpHostName();
    }

    /**设置参数
     * 
     * @param id
     */
    public void setPromAreaId(String id) {
        // The id stays null until this method is called, and getParams sends it as promAreaId.
        promAreaId = id;
    }

    @Override
    public String getPath() {
        return "SNMobilePromAreaListView";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // storeId and appType never change here, and appType is 10. PromAreaStoreRequest uses the
        // same path with appType 7 and no promAreaId.
        params.add(new ParamPair("storeId", "10052"));
        params.add(new ParamPair("promAreaId", promAreaId));
        params.add(new ParamPair("appType", "10"));
        return params;
    }
}
