/*
 * Asks searchRecommend.jsonp on the search host for recommended products. setKeyword stores the
 * only input, and getParams sends it as keyword through ParamPair, with no storeId or city.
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
 * Hot products that the search server recommends for a keyword or category
 * ("hotProductsCount", "productList").
 */
public class SearchRecommendRequest extends BaseRequest {

    private String keyword;

    public SearchRecommendRequest(HttpResponseHandler handler) {
        super(handler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getSearchHostUrl();
    }

    @Override
    public String getPath() {
        return "emall/mobile/searchRecommend.jsonp";
    }

    /**
     * Must be called before sending; without it keyword is null when getParams builds the pair. A
     * later call replaces the value for the next list.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new ParamPair("keyword", keyword));
        return params;
    }
}
