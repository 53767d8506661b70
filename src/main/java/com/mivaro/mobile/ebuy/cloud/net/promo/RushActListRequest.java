/*
 * Builds the paged list address for rush activities in a category. The caller sets the category
 * and page number, and optionally a prefix. Each getBaseUrl call picks the rush-purchase host from
 * the configured HTTP host name, forms the page name from prefix, infix and category, and appends
 * the channel, version and paging query values. Path and parameters stay empty because the address
 * is already complete.
 */
package com.mivaro.mobile.ebuy.cloud.net.promo;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.prefs.AppInfo;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class RushActListRequest extends BaseRequest {

    private String category;
    private String pageNumber;
    /**
     * Defaults to "0"; setPrefix restores this default when it is given an empty or null value.
     */
    private String prefix="0";
    /**
     * Fixed separator with no setter, so every page name carries "_2_" between the prefix and the
     * category.
     */
    private String infix="_2_";

    public RushActListRequest(HttpResponseHandler handler) {
        super(handler);
    }

    // Picks the rush-purchase host matching the environment of the base url, then appends the paging query.
    private String buildUrl() {
        String subUrl = EnvConfig.getInstance().getHttpHostName();
        if (subUrl.contains("b2csit")) {
            subUrl = "http://rushsit.store.example/rps-web/rp/rushPurActListForMT_"
                    + prefix + infix + category
                    + ".htm";
        }else if(subUrl.contains("b2cpre")){
            subUrl = "http://rushpre.store.example/rps-web/rp/rushPurActListForMT_"
                    + prefix + infix + category
                    + ".htm";
        }else if(subUrl.contains("www")){
            subUrl = "http://rush.store.example/rps-web/rp/rushPurActListForMT_"
                    + prefix + infix + category
                    + ".htm";
        }

        // The query is appended even when no host marker matched; in that case it follows the
        // plain host name. With prefix "0", category "5" and page "3", the result ends in
        // rushPurActListForMT_0_2_5.htm?chanId=...&verNo=2&pageNumber=3&pageSize=10.
        StringBuffer sb =new StringBuffer();
        sb.append(subUrl).append("?chanId=")
                .append(AppInfo.getChannelId())
                .append("&verNo=2")
                .append("&pageNumber=")
                .append(pageNumber)
                .append("&pageSize=")
                .append("10");

        return sb.toString();
    }

    @Override
    public String getBaseUrl() {
        return buildUrl();
    }

    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public String getPath() {
        return "";
    }

    public void setPageNumber(String pageNumber) {
        // An empty or null page number falls back to "1"; until this setter runs, the field stays
        // null.
        if(TextUtils.isEmpty(pageNumber)){
            this.pageNumber="1";
        }else {
            this.pageNumber = pageNumber;
        }
    }

    @Override
    public List<NameValuePair> getParams() {
        List params = new ArrayList();
        return params;
    }

    public void setPrefix(String prefix) {
        if(TextUtils.isEmpty(prefix)){
            this.prefix="0";
        }else {
            this.prefix = prefix;
        }
    }
}
