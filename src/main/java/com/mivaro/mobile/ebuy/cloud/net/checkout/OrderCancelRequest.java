/*
 * Cancels an order using the SSL base url from EnvConfig, a fixed path, the constant storeId and
 * catalogId pair, and the orderId given to setOrderId.
 */
package com.mivaro.mobile.ebuy.cloud.net.checkout;

import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Cancels an order by its id.
 */
public class OrderCancelRequest extends BaseRequest {

    private String orderId;

    public OrderCancelRequest(HttpResponseHandler handler) {
        super(handler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getSslBaseUrl();
    }

    @Override
    public String getPath() {
        return "SNMobileOrderCancelpp";
    }

    /**
     * Must be called before getParams; otherwise orderId is sent as null.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("storeId", "10052"));
        params.add(new BasicNameValuePair("catalogId", "10051"));
        params.add(new BasicNameValuePair("orderId", orderId));
        return params;
    }
}
