/*
 * Looks up the logistics state of one sale number from the plain-HTTP host in EnvConfig, sending
 * the constant storeId and catalogId pair. Unlike the detail requests, it needs no orderId, only
 * setSaleNum, which must be called before getParams.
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
 * Fetches the logistics state of one sale number.
 */
public class LogisticsInfoRequest extends BaseRequest {

    private String saleNum;

    public LogisticsInfoRequest(HttpResponseHandler handler) {
        super(handler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getHttpHostName();
    }

    @Override
    public String getPath() {
        return "SNIPhoneLogisticsInfoViewpp";
    }

    public void setSaleNum(String saleNum) {
        this.saleNum = saleNum;
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("storeId", "10052"));
        params.add(new BasicNameValuePair("catalogId", "10051"));
        // A saleNum that was never set goes out as null, unchanged.
        params.add(new BasicNameValuePair("saleNum", saleNum));
        return params;
    }
}
