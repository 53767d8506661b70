/*
 * Describes one page of search results. setSearchParams stores eight strings, and getParams sends
 * them to search.jsonp on the search host under short names, with no storeId. Each call to
 * setSearchParams replaces all eight values, so paging or refining means passing the whole set
 * again.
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
 * Product search on the search server: one page of goods for a keyword, sorted and filtered.
 */
public class SearchRequest extends BaseRequest {

    /**
     * Each field maps to one wire name in getParams: currentPage to cp, sortKey to st, categoryId
     * to ci and category to cf. brand, price, shop and keyword keep their own names.
     */
    private String currentPage;
    private String sortKey;
    private String categoryId;
    private String brand;
    private String price;
    private String shop;
    private String category;
    private String keyword;

    public SearchRequest(HttpResponseHandler handler) {
        super(handler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getSearchHostUrl();
    }

    @Override
    public String getPath() {
        return "emall/mobile/search.jsonp";
    }

    /**
     * All eight are positional strings, so a shifted argument still compiles and lands under
     * another name; passing the keyword second, for example, would send it as st. Filters that
     * have not changed must be passed again, because every field is overwritten.
     */
    public void setSearchParams(String currentPage, String sortKey, String categoryId, String brand,
                                String price, String shop, String category, String keyword) {
        this.currentPage = currentPage;
        this.sortKey = sortKey;
        this.categoryId = categoryId;
        this.brand = brand;
        this.price = price;
        this.shop = shop;
        this.category = category;
        this.keyword = keyword;
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("cp", currentPage));
        params.add(new BasicNameValuePair("st", sortKey));
        params.add(new BasicNameValuePair("ci", categoryId));
        params.add(new BasicNameValuePair("brand", brand));
        params.add(new BasicNameValuePair("price", price));
        params.add(new BasicNameValuePair("shop", shop));
        params.add(new BasicNameValuePair("cf", category));
        // Only keyword goes through ParamPair; the other seven values are plain BasicNameValuePair
        // entries.
        params.add(new ParamPair("keyword", keyword));
        return params;
    }
}
