/*
 * Builds the same ad inner-content view request as AdInnerContentPlainRequest, except that the ad
 * id is trimmed of leading and trailing whitespace before it is sent. The ids come in through
 * setArgs and leave through getParams.
 */
package com.mivaro.mobile.ebuy.cloud.net.promo;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class AdInnerContentTrimRequest extends BaseRequest {

    private String adId;
    private String cityId;

    public AdInnerContentTrimRequest(HttpResponseHandler handler) {
        super(handler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getHttpHostName();
    }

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
        // trim is called on adId, so setArgs must have stored a non-null ad id first. For example,
        // " 123 " is sent as "123", while cityId passes through untouched.
        params.add(new ParamPair("adId", adId.trim()));
        params.add(new ParamPair("cityId", cityId));
        return params;
    }
}
