/*
 * Builds the address of a rush activity's MT-form detail page on one of three rush-purchase hosts.
 * setArgs stores the activity and city ids. Each getBaseUrl call combines them with the configured
 * HTTP host name to produce the full address, so getPath and getParams add nothing.
 */
package com.mivaro.mobile.ebuy.cloud.net.promo;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Request for one rush activity's detail in the MT form, addressed entirely by getBaseUrl.
 */
public class RushActMtRequest extends BaseRequest {

    private String rushActId;
    private String cityId;

    public RushActMtRequest(HttpResponseHandler handler) {
        super(handler);
    }

    // Picks the rush-purchase host matching the environment of the base url.
    private String buildUrl() {
        String subUrl = EnvConfig.getInstance().getHttpHostName();
        // Markers are checked as sit, pre, www, and the first one found wins; otherwise the host
        // name is returned as is. Ids "88" and "9" give showRushPurActForMT_88_111_2_9.htm, with
        // "_111_2_" fixed between them.
        if (subUrl.contains("b2csit")) {
            subUrl = "http://rushsit.store.example/rps-web/rp/showRushPurActForMT_"
                    + rushActId + "_111_2_" + cityId + ".htm";
        }else if(subUrl.contains("b2cpre")){
            subUrl = "http://rushpre.store.example/rps-web/rp/showRushPurActForMT_"
                    + rushActId + "_111_2_" + cityId + ".htm";
        }else if(subUrl.contains("www")){
            subUrl = "http://rush.store.example/rps-web/rp/showRushPurActForMT_"
                    + rushActId + "_111_2_" + cityId + ".htm";
        }
        return subUrl;
    }

    @Override
    public String getBaseUrl() {
        return buildUrl();
    }

    public void setArgs(String rushActId, String cityId) {
        this.rushActId = rushActId;
        this.cityId = cityId;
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
