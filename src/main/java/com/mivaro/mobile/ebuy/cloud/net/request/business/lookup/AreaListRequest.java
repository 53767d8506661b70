/*
 * Fetches the areas below one area code. setParams stores the code, and getParams sends it with
 * the fixed storeId to SNMobileAreaListCmd on the SSL base URL. The code is passed through exactly
 * as stored, so an empty string or null reaches the list unchanged.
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
 * Asks for the areas under an area code; an empty code asks for the top level.
 */
public class AreaListRequest extends BaseRequest {

    private String areaCode;

    public AreaListRequest(HttpResponseHandler handler) {
        super(handler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getSslBaseUrl();
    }

    @Override
    public String getPath() {
        return "SNMobileAreaListCmd";
    }

    /**
     * Must be called before getParams; until then areaCode is null.
     */
    public void setParams(String areaCode) {
        this.areaCode = areaCode;
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("storeId", "10052"));
        params.add(new BasicNameValuePair("areaCode", areaCode));
        return params;
    }
}
