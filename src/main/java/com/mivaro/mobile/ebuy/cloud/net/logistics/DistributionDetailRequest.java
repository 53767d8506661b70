/*
 * Requests a sale's distribution detail from the plain-HTTP host in EnvConfig. The install choice
 * is fixed at construction. orderId and saleNum come from setOrderIds and must be set before
 * getParams runs.
 */
package com.mivaro.mobile.ebuy.cloud.net.logistics;

import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Fetches the distribution detail of an order's sale, with or without the installation records.
 */
public class DistributionDetailRequest extends BaseRequest {

    /**
     * Final, so one object always asks for the same install mode; build a new request to change
     * it.
     */
    private final boolean includeInstall;
    private String orderId;
    private String saleNum;

    public DistributionDetailRequest(HttpResponseHandler handler, boolean includeInstall) {
        super(handler);
        this.includeInstall = includeInstall;
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getHttpHostName();
    }

    @Override
    public String getPath() {
        return "SNIPhoneDistributionServiceDetailInfoViewpp";
    }

    public void setOrderIds(String orderId, String saleNum) {
        this.orderId = orderId;
        this.saleNum = saleNum;
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("storeId", "10052"));
        params.add(new BasicNameValuePair("catalogId", "10051"));
        params.add(new BasicNameValuePair("orderId", orderId));
        params.add(new BasicNameValuePair("saleNum", saleNum));
        // The boolean is sent as text, true as "1" and false as "0"; apart from the path, this is
        // the only difference from the delivery-detail parameters.
        params.add(new BasicNameValuePair("includeInstall", includeInstall ? "1" : "0"));
        return params;
    }
}
