/*
 * Submits an order for payment to the host from EnvConfig.getExpressionListUrl(), unlike the other
 * payment requests, which use the VCS URL. setOrderId must run first. getParams combines that id
 * with fixed store, catalog, language, policy and SDK values plus a payment channel string, and
 * the timeout is raised for this call.
 */
package com.mivaro.mobile.ebuy.cloud.net.request.payment;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 订单提交支付
 */
public class PaySubmitRequest extends BaseRequest {


    public PaySubmitRequest(HttpResponseHandler responseHandler) {
        super(responseHandler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getExpressionListUrl();
    }

    private String orderId;

    @Override
    public String getPath() {
        return "SNMobilePaySubmitpp";
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("storeId", "10052"));
        pairs.add(new BasicNameValuePair("catalogId", "10051"));
        pairs.add(new BasicNameValuePair("langId", "-7"));
        // The order id is trimmed, so a null id from a skipped setOrderId call throws
        // NullPointerException.
        pairs.add(new BasicNameValuePair("orderId", orderId.trim()));
        pairs.add(new BasicNameValuePair("policyId", "11613"));
        pairs.add(new BasicNameValuePair("subpolicyid", "20001"));
        pairs.add(new BasicNameValuePair("sdkFlag", "13"));

        // 格式: MOBILE|02|01|<设备标识>|0
        StringBuffer userInfoBuffer = new StringBuffer();
        userInfoBuffer.append("MOBILE").append("|").append("02").append("|").append("01").append("|");
        // The fourth segment is the application key from StorePlusApplication, read each time
        // getParams runs.
        userInfoBuffer.append(StorePlusApplication.getInstance().getAppKey()).append("|");
        userInfoBuffer.append("0");
        pairs.add(new BasicNameValuePair("paymentChannel", userInfoBuffer.toString()));

        return pairs;
    }

    /**
     * Raises the timeout for this request alone to 90000, in whatever unit BaseRequest applies to
     * getTimeout.
     */
    @Override
    protected int getTimeout() {
        return 90000;
    }
}
