/*
 * Builds a paged promotion product list request against EnvConfig's HTTP host name. setPageArgs
 * sets the page number and activity id, and getParams adds a fixed storeId and page size.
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
 * 促销商品列表接口
 */
public class PromPrdListRequest extends BaseRequest {

    private String pageNumber, activityId;

    public PromPrdListRequest(HttpResponseHandler handler) {
        super(handler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getHttpHostName();
    }

    /**设置参数
     * 
     * @param number
     * @param id
     */
    public void setPageArgs(String number, String id) {
        // The argument order is page number first, then activity id. Both stay null until this
        // method is called.
        pageNumber = number;
        activityId = id;
    }

    @Override
    public String getPath() {
        return "SNMobilePromPrdListView";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new ParamPair("storeId", "10052"));
        params.add(new ParamPair("pageNumber", pageNumber));
        // The page size is fixed at 12, so only pageNumber changes when moving through the pages
        // of one activity.
        params.add(new ParamPair("pageSize", "12"));
        params.add(new ParamPair("activityId", activityId));
        return params;
    }

}
