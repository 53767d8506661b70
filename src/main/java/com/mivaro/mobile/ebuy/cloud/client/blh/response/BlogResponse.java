/*
 * Single-blog response that wraps one BlogBean in microblog, together with the inherited status
 * fields.
 */
package com.mivaro.mobile.ebuy.cloud.client.blh.response;

import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogBean;

public class BlogResponse extends BlhResponse {

	private BlogBean microblog;

	public BlogBean getMicroblog() {
		return microblog;
	}

	public void setMicroblog(BlogBean microblog) {
		this.microblog = microblog;
	}
}
