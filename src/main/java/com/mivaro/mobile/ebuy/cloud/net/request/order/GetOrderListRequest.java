/*
 * Fetches a page of orders for a user id, filtered by time and status, from the host in
 * EnvConfig.getVcsUrl(). setQueryInfo stores the four filters and must run before getParams, which
 * adds them after the fixed storeId and catalogId values.
 */
package com.mivaro.mobile.ebuy.cloud.net.request.order;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取订单列表
 */
public class GetOrderListRequest extends BaseRequest {

    public GetOrderListRequest(HttpResponseHandler responseHandler) {
        super(responseHandler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getVcsUrl();
    }

    private String userId;

    private String selectTime;

    private String status;

    private String page;

    @Override
    public String getPath() {
        return "SNMTNewGetOrderListViewpp";
    }

    public void setQueryInfo(String userId, String selectTime, String status, String page) {
        this.userId = userId;

        this.selectTime = selectTime;

        this.status = status;

        this.page = page;
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();

        pairs.add(new BasicNameValuePair("storeId", "10052"));
        pairs.add(new BasicNameValuePair("catalogId", "10051"));
        // Every caller value is trimmed here, so a null left by a missing setQueryInfo call throws
        // NullPointerException. For example, a page of " 2 " is sent as "2".
        pairs.add(new BasicNameValuePair("userId", userId.trim()));
        pairs.add(new BasicNameValuePair("selectTime", selectTime.trim()));
        pairs.add(new BasicNameValuePair("status", status.trim()));
        pairs.add(new BasicNameValuePair("page", page.trim()));

        return pairs;
    }

}
