/*
 * Fetches one page of a user's orders by token from the host given by EnvConfig.getAvUrl(), with
 * path getOrderList.do. setQueryInfo fills the four fields, and getParams turns them into the
 * request pairs.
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
 * 查询订单列表
 */
public class GetOrderListByTokenRequest extends BaseRequest {

    public GetOrderListByTokenRequest(HttpResponseHandler responseHandler) {
        super(responseHandler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getAvUrl();
    }

    private String token;

    private String timeRange;

    private String currentPage;

    private String pageSize;

    @Override
    public String getPath() {
        return "getOrderList.do";
    }

    /**
     * The argument order puts pageSize before currentPage, the reverse of the order getParams
     * sends them in. Swapping them at a call site would silently query the wrong page.
     */
    public void setQueryInfo(String token, String timeRange, String pageSize, String currentPage) {
        this.token = token;

        this.timeRange = timeRange;

        this.pageSize = pageSize;

        this.currentPage = currentPage;
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();

        pairs.add(new BasicNameValuePair("token", token));
        pairs.add(new BasicNameValuePair("timeRange", timeRange));
        // currentPage and pageSize are trimmed, so both must be non-null or trim() throws
        // NullPointerException. Token and timeRange are sent untrimmed.
        pairs.add(new BasicNameValuePair("currentPage", currentPage.trim()));
        pairs.add(new BasicNameValuePair("pageSize", pageSize.trim()));

        return pairs;
    }

}
