/*
 * Asks associateWords.jsonp on the search host for completions of the typed text. setParams stores
 * the keyword and city id, and getParams sends them with no storeId: the keyword as a ParamPair,
 * the city id as a BasicNameValuePair.
 */
package com.mivaro.mobile.ebuy.cloud.net.search;

import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Words on the search server that start as the typed text does ("associateWords").
 */
public class AssociateWordsRequest extends BaseRequest {

    private String keyword;
    private String cityId;

    public AssociateWordsRequest(HttpResponseHandler handler) {
        super(handler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getSearchHostUrl();
    }

    @Override
    public String getPath() {
        return "emall/mobile/associateWords.jsonp";
    }

    /**
     * Both values are stored as given, with no trimming or checks, and are read only when
     * getParams builds the list; without this call both are null.
     */
    public void setParams(String keyword, String cityId) {
        this.keyword = keyword;
        this.cityId = cityId;
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new ParamPair("keyword", keyword));
        params.add(new BasicNameValuePair("cityId", cityId));
        return params;
    }
}
