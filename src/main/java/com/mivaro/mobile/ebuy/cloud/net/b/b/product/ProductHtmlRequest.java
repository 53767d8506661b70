/*
 * Builds the URL path of a product detail HTML page and sends no form parameters. Callers pick one
 * of two modes: setKeyAndCityCode for a lookup by key, or setDetailArgs for a lookup by product
 * ID, section and shop. getPath fills the matching placeholders of one template, sets store, city
 * and platform, then strips every placeholder still left.
 */
package com.mivaro.mobile.ebuy.cloud.net.b.b.product;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 商品详情
 */
public class ProductHtmlRequest extends BaseRequest {
    /**
     * key starts as an empty string so getPath can test it without a null check. An empty key
     * selects the setDetailArgs mode.
     */
    private String key = "", cityCode, productId, xsection, shopCode;

    public ProductHtmlRequest(HttpResponseHandler handler) {
        super(handler);
    }

    /**
     *  URL中去除空（"{xxxxxx}"）字符串
     *  解决不同入口商品，URL带有无用字符的问题
     */
    private String removePlaceholders(String orginURL) {
        int posA = orginURL.indexOf("{");
        int posB = orginURL.indexOf("}");
        // The loop runs until no '{' or '}' is found past index 0. Each pass removes the first
        // brace pair with its contents, so 'a_{isbn}_b_{shopCode}_' becomes 'a__b_{shopCode}_' and
        // then 'a__b__'.
        while (posA > 0 && posB > 0) {
            String keyToDelete = orginURL.substring(posA, posB + 1);
            orginURL = orginURL.replace(keyToDelete, "");
            posA = orginURL.indexOf("{");
            posB = orginURL.indexOf("}");
        }
        return orginURL;
    }
    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getHttpHostName();
    }

    /**
     * 按关键字(ISBN 或 "productid" 前缀的产品ID)查询
     *
     * @param key      查询关键字
     * @param cityCode 城市编码
     */
    public void setKeyAndCityCode(String key, String cityCode) {
        this.key = key;
        this.cityCode = cityCode;
    }

    /**
     * 商品详描
     *
     * @param cityCode          城市编码
     * @param enrollId          经营ID(未使用)
     * @param productId         产品ID
     * @param platform          替换 URL 中的 {xsection}
     * @param shopCode          店铺编码
     */
    public void setDetailArgs(String cityCode, String enrollId, String productId, String platform, String shopCode) {
        this.cityCode = cityCode;
        this.productId = productId;
        this.xsection = platform;
        this.shopCode = shopCode;
    }

    @Override
    public String getPath() {
        String appPropFormatURI = "emall/snappprd_{storeId}_{productId}_{isbn}_{cityCode}_{xsection}_{platform}_{shopCode}_.html";
        String uriToReturn = "";
        // In detail mode xsection must be non-null, because String.replace throws on a null
        // replacement. productId and shopCode are filled only when present; otherwise
        // removePlaceholders empties their slots.
        if (key.equals("")) {
            if(!TextUtils.isEmpty(productId)){
                appPropFormatURI = appPropFormatURI.replace("{productId}", productId);
            }
            uriToReturn = appPropFormatURI.replace("{xsection}", xsection);
            if(shopCode != null) {
                uriToReturn = uriToReturn.replace("{shopCode}", shopCode);
            }
        } else if(key.length() == 13) {
            // A 13-character key is taken as an ISBN. This test runs before the prefix test, so a
            // 13-character key that starts with productid is still treated as an ISBN.
            uriToReturn = appPropFormatURI.replace("{isbn}", key);
        } else if(key.length() >= 10 && key.toLowerCase().substring(0, 9).equals("productid")) {
            // This skips the 9-letter prefix plus one separator character, so 'productid_123'
            // gives '123'. The prefix match ignores case, but the rest of the key is kept exactly
            // as given.
            String productId = key.substring(10, key.length());
            uriToReturn = appPropFormatURI.replace("{productId}", productId);
        } else {
            uriToReturn = appPropFormatURI.replace("{isbn}", key);
        }
        // An empty or null cityCode falls back to the fixed value 9173. Store and platform are
        // always fixed values.
        String urlToSend = uriToReturn.replace("{storeId}", "10052").replace("{cityCode}", TextUtils.isEmpty(cityCode) ? "9173" : cityCode).replace("{platform}", "2");
        return removePlaceholders(urlToSend);
    }

    @Override
    public List<NameValuePair> getParams() {
        return new ArrayList<NameValuePair>();
    }


}
