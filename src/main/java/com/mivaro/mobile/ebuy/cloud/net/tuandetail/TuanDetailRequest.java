/*
 * Requests the SNMTTuanDetailView view from the configured HTTP host. setArgs stores the page
 * type, channel, city id and activity id, and getParams turns them, together with a fixed store
 * id, into five query pairs.
 */
package com.mivaro.mobile.ebuy.cloud.net.tuandetail;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TuanDetailRequest extends BaseRequest {

    private String pageType;
    private String channel;
    private String cityId;
    private String actId;

    public TuanDetailRequest(HttpResponseHandler handler) {
        super(handler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getHttpHostName();
    }

    /**
     * Nothing is checked here; the four values reach getParams exactly as given, so this must run
     * before the parameters are built.
     */
    public void setArgs(String pageType, String channel, String cityId, String actId) {
        this.pageType = pageType;
        this.channel = channel;
        this.cityId = cityId;
        this.actId = actId;
    }

    @Override
    public String getPath() {
        return "SNMTTuanDetailView";
    }

    @Override
    public List<NameValuePair> getParams() {
        // Pairs are emitted as storeId, pageType, channel, actId, cityId, which differs from the
        // argument order of setArgs.
        List params = new ArrayList();
        params.add(new BasicNameValuePair("storeId", "10052"));
        params.add(new BasicNameValuePair("pageType", pageType));
        params.add(new BasicNameValuePair("channel", channel));
        params.add(new BasicNameValuePair("actId", actId));
        params.add(new BasicNameValuePair("cityId", cityId));
        return params;
    }
}
