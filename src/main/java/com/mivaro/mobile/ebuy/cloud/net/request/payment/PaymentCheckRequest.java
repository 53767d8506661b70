/*
 * Checks an order's payment parameters against the host in EnvConfig.getVcsUrl(). setOrderId
 * stores the id, and getParams sends it with fixed store, catalog and language values.
 */
package com.mivaro.mobile.ebuy.cloud.net.request.payment;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 支付参数校验
 */
public class PaymentCheckRequest extends BaseRequest {

    public PaymentCheckRequest(HttpResponseHandler responseHandler) {
        super(responseHandler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getVcsUrl();
    }

    private String orderId;

    @Override
    public String getPath() {
        return "SNMobilePaymentCheckpp";
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Unlike in PaySubmitRequest, the order id is not trimmed here, and it sits second in the
     * list. A null id from a skipped setOrderId call is passed on as is.
     */
    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("storeId", "10052"));
        pairs.add(new BasicNameValuePair("orderId", orderId));
        pairs.add(new BasicNameValuePair("catalogId", "10051"));
        pairs.add(new BasicNameValuePair("langId", "-7"));

        return pairs;
    }

}
