/*
 * Describes one delivery-detail call for BaseRequest: the plain-HTTP host from EnvConfig, a fixed
 * path and form parameters. Call setOrderIds before the parameters are built; otherwise orderId
 * and saleNum are sent as null values.
 */
package com.mivaro.mobile.ebuy.cloud.net.api.request.logistics;

import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Fetches the delivery detail of one sale of an order.
 */
public class DeliveryDetailRequest extends BaseRequest {

    private String orderId;
    private String saleNum;

    public DeliveryDetailRequest(HttpResponseHandler handler) {
        super(handler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getHttpHostName();
    }

    @Override
    public String getPath() {
        return "SNIPhoneDeliveryDetailInfoViewpp";
    }

    public void setOrderIds(String orderId, String saleNum) {
        this.orderId = orderId;
        this.saleNum = saleNum;
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // storeId and catalogId are the same constant pair the logistics and checkout requests
        // send; only orderId and saleNum vary per call.
        params.add(new BasicNameValuePair("storeId", "10052"));
        params.add(new BasicNameValuePair("catalogId", "10051"));
        params.add(new BasicNameValuePair("orderId", orderId));
        params.add(new BasicNameValuePair("saleNum", saleNum));
        return params;
    }
}
