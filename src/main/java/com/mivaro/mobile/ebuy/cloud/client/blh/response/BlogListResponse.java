/*
 * Blog-list response that pairs a list of blog entries with one BlogListAd object and a type
 * string, on top of the inherited BlhResponse status fields.
 */
package com.mivaro.mobile.ebuy.cloud.client.blh.response;

import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogBean;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogListAd;

import java.util.List;

public class BlogListResponse extends BlhResponse {

    private List<BlogBean> infoList;
    /**
     * The field is named other, and code elsewhere can reach it only through getOther and
     * setOther.
     */
    private BlogListAd other;
    private String type;

    public List<BlogBean> getInfoList() {
        return infoList;
    }

    public BlogListAd getOther() {
        return other;
    }

    public String getType() {
        return type;
    }

    public void setInfoList(List<BlogBean> infoList) {
        this.infoList = infoList;
    }

    public void setOther(BlogListAd other) {
        this.other = other;
    }

    public void setType(String type) {
        this.type = type;
    }
}
