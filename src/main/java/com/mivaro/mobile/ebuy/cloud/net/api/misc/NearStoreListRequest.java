/*
 * Builds the nearby-store list request against EnvConfig's message URL, sending the city type, id
 * and name plus GPS longitude and latitude stored by setSearchArgs.
 */
package com.mivaro.mobile.ebuy.cloud.net.api.misc;

import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 附近门店列表接口
 */
public class NearStoreListRequest extends BaseRequest {

    private String cityId, cityType, cityName, gpsLongitude, gpsLatitude;

    /**
     * All five fields start as empty strings rather than null, so getParams sends every key with
     * an empty value if setSearchArgs is never called.
     */
    public NearStoreListRequest(HttpResponseHandler handler) {
        super(handler);
        gpsLongitude = "";
        gpsLatitude = "";
        cityName = "";
        cityType = "";
        cityId = "";
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getMsgHttpUrl();
    }

    /**设置参数
     */
    public void setSearchArgs(String cityTyp, String cityId, String cityName, String longitude, String latitude) {
        // The argument order is city type, id, name, longitude, latitude. This differs from the
        // order in which getParams adds the keys.
        cityType = cityTyp;
        this.cityId = cityId;
        gpsLongitude = longitude;
        gpsLatitude = latitude;
        this.cityName = cityName;
    }

    @Override
    public String getPath() {
        return "store/getNearStoreList.do";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList();
        params.add(new ParamPair("cityType", cityType));
        params.add(new ParamPair("cityId", cityId));
        // cityName goes in as a plain BasicNameValuePair, while the other four fields go in as
        // ParamPair.
        params.add(new BasicNameValuePair("cityName", cityName));
        params.add(new ParamPair("gpsLongitude", gpsLongitude));
        params.add(new ParamPair("gpsLatitude", gpsLatitude));
        return params;
    }
}
