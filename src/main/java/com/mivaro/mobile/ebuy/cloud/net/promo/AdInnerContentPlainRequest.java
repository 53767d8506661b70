/*
 * Builds the request for the ad inner-content view on the configured HTTP host. A caller creates
 * it with a response handler and stores the ad and city ids through setArgs. The BaseRequest
 * overrides then supply the host, the fixed view name and three query pairs.
 */
package com.mivaro.mobile.ebuy.cloud.net.promo;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class AdInnerContentPlainRequest extends BaseRequest {

    private String adId;
    private String cityId;

    public AdInnerContentPlainRequest(HttpResponseHandler handler) {
        super(handler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getHttpHostName();
    }

    /**
     * Only stores the two ids. getParams reads them later, so setArgs must run before the
     * parameters are built; otherwise both are sent as null.
     */
    public void setArgs(String adId, String cityId) {
        this.adId = adId;
        this.cityId = cityId;
    }

    @Override
    public String getPath() {
        return "SNiPhoneAdInnerContentView";
    }

    @Override
    public List<NameValuePair> getParams() {
        List params = new ArrayList();
        params.add(new ParamPair("storeId", "10052"));
        params.add(new ParamPair("adId", adId));
        params.add(new ParamPair("cityId", cityId));
        return params;
    }
}
