/*
 * Sends one opaque sdkParam string to SNMobilePaymentSdkpp on the SSL base URL, together with
 * fixed storeId and catalogId values. setParams must be called before getParams builds the list.
 */
package com.mivaro.mobile.ebuy.cloud.net.request.business.lookup;

import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Asks the server for the string that starts the payment SDK for an order.
 */
public class PaymentSdkRequest extends BaseRequest {

    private String sdkParam;

    public PaymentSdkRequest(HttpResponseHandler handler) {
        super(handler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getSslBaseUrl();
    }

    @Override
    public String getPath() {
        return "SNMobilePaymentSdkpp";
    }

    /**
     * The value is stored as given and read only when getParams builds the list; it is neither
     * checked nor altered here.
     */
    public void setParams(String sdkParam) {
        this.sdkParam = sdkParam;
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("storeId", "10052"));
        params.add(new BasicNameValuePair("catalogId", "10051"));
        params.add(new BasicNameValuePair("sdkParam", sdkParam));
        return params;
    }
}
