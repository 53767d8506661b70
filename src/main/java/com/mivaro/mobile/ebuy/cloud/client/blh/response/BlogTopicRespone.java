package com.mivaro.mobile.ebuy.cloud.client.blh.response;

import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogTopicBean;

import java.util.List;

public class BlogTopicRespone extends BlhResponse {

	/**
	 * Topic labels; null until set.
	 */
	private List<BlogTopicBean> labelList;

	public List<BlogTopicBean> getLabelList() {
		return labelList;
	}

	public void setLabelList(List<BlogTopicBean> labelList) {
		this.labelList = labelList;
	}
}
