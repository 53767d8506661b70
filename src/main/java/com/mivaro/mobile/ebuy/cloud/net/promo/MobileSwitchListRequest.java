/*
 * Requests the mobile switch list view from the configured HTTP host. It holds no state and sends
 * just the store id, built as a BasicNameValuePair rather than the ParamPair type used by several
 * sibling requests.
 */
package com.mivaro.mobile.ebuy.cloud.net.promo;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MobileSwitchListRequest extends BaseRequest {
    public MobileSwitchListRequest(HttpResponseHandler handler) {
        super(handler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getHttpHostName();
    }

    @Override
    public String getPath() {
        return "SNMobileSwitchListView";
    }

    @Override
    public List<NameValuePair> getParams() {
        // The single pair is added to a fresh list on every call.
        List params = new ArrayList();

        params.add(new BasicNameValuePair("storeId", "10052"));

        return params;
    }
}
