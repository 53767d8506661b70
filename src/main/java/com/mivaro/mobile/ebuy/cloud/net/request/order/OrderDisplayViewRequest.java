/*
 * Loads the details of one order, identified by an order id plus a supplier code, from the host in
 * EnvConfig.getVcsUrl(). setOrderInfo stores the pair, and getParams sends it with the fixed store
 * id.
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
 * 获取订单信息
 */
public class OrderDisplayViewRequest extends BaseRequest {

    public OrderDisplayViewRequest(HttpResponseHandler responseHandler) {
        super(responseHandler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getVcsUrl();
    }

    private String orderId;

    private String supplierCode;

    @Override
    public String getPath() {
        return "SNiPhoneAppOrderDisplayViewpp";
    }

    public void setOrderInfo(String orderId, String supplierCode) {
        this.orderId = orderId;
        this.supplierCode = supplierCode;
    }

    /**
     * Unlike the order list requests, neither value is trimmed, so a null from a skipped
     * setOrderInfo call is handed to BasicNameValuePair as is instead of throwing here.
     */
    @Override
    public List<NameValuePair> getParams() {

        List<NameValuePair> pairs = new ArrayList<NameValuePair>();

        pairs.add(new BasicNameValuePair("storeId", "10052"));
        pairs.add(new BasicNameValuePair("orderId", orderId));
        pairs.add(new BasicNameValuePair("supplierCode", supplierCode));

        return pairs;
    }

}
