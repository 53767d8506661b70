/*
 * Builds the parameters for a rush-purchase call. setArgs stores the activity, city and channel
 * ids, and getParams puts them after a fixed storeId in the list sent to SNMobileAppRushPurchase
 * on the HTTP host that EnvConfig gives. setArgs must run before getParams, or the three values go
 * into the list as null.
 */
package com.mivaro.mobile.ebuy.cloud.net.request.api.rush;

import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Rush purchase through the app channel, sent to the store server instead of the rush host.
 */
public class AppRushPurchaseRequest extends BaseRequest {

    /**
     * Set only by setArgs, and read afresh on each getParams call, so calling setArgs again
     * changes what the next list carries.
     */
    private String rushActId;
    private String cityId;
    private String channelId;

    public AppRushPurchaseRequest(HttpResponseHandler handler) {
        super(handler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getHttpHostName();
    }

    @Override
    public String getPath() {
        return "SNMobileAppRushPurchase";
    }

    public void setArgs(String rushActId, String cityId, String channelId) {
        this.rushActId = rushActId;
        this.cityId = cityId;
        this.channelId = channelId;
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("storeId", "10052"));
        params.add(new BasicNameValuePair("rushActId", rushActId));
        params.add(new BasicNameValuePair("cityId", cityId));
        params.add(new BasicNameValuePair("channelId", channelId));
        return params;
    }
}
