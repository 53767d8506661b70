/*
 * Builds the MT-form rush-purchase address from the activity, city and channel ids stored by
 * setArgs. The host is chosen by a marker in the configured HTTP host name, which is read on every
 * getBaseUrl call rather than kept in a field.
 */
package com.mivaro.mobile.ebuy.cloud.net.promo;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Rush-purchase request in the MT form; the full address comes from getBaseUrl, with an empty path
 * and no parameters.
 */
public class RushPurchaseMtRequest extends BaseRequest {

    private String rushActId;
    private String cityId;
    private String channelId;

    public RushPurchaseMtRequest(HttpResponseHandler handler) {
        super(handler);
    }

    // Picks the rush-purchase host matching the environment of the base url.
    private String buildUrl() {
        String subUrl = EnvConfig.getInstance().getHttpHostName();
        // Sit, pre and www are tried in that order and the first hit wins; with none of them, the
        // host name itself is returned. Activity "88", city "9" and channel "7" yield
        // doRushPurForMT_88_111_2_7_9.htm.
        if (subUrl.contains("b2csit")) {
            subUrl = "http://rushsit.store.example/rps-web/rp/doRushPurForMT_"
                    + rushActId + "_111_2_" + channelId + "_" + cityId + ".htm";
        }else if(subUrl.contains("b2cpre")){
            subUrl = "http://rushpre.store.example/rps-web/rp/doRushPurForMT_"
                    + rushActId + "_111_2_" + channelId + "_" + cityId + ".htm";
        }else if(subUrl.contains("www")){
            subUrl = "http://rush.store.example/rps-web/rp/doRushPurForMT_"
                    + rushActId + "_111_2_" + channelId + "_" + cityId + ".htm";
        }
        return subUrl;
    }

    @Override
    public String getBaseUrl() {
        return buildUrl();
    }

    /**
     * Arguments arrive as activity, city, channel, but the address places the channel before the
     * city.
     */
    public void setArgs(String rushActId, String cityId, String channelId) {
        this.rushActId = rushActId;
        this.cityId = cityId;
        this.channelId = channelId;
    }

    @Override
    public String getPath() {
        return "";
    }

    @Override
    public List<NameValuePair> getParams() {
        List params = new ArrayList();
        return params;
    }
}
