/*
 * Response that carries a list of blog entries in microBlogList, alongside the status fields it
 * inherits from BlhResponse.
 */
package com.mivaro.mobile.ebuy.cloud.client.blh.response;

import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogBean;

import java.util.List;

public class BlogColListResponse extends BlhResponse{

    private List<BlogBean> microBlogList;
    public List<BlogBean> getMicroBlogList() {
		return microBlogList;
	}

	public void setMicroBlogList(List<BlogBean> microBlogList) {
		this.microBlogList = microBlogList;
	}
}
