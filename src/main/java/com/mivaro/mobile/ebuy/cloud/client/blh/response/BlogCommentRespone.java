/*
 * Comment-list response that adds a list of comment entries and two counts to the inherited
 * BlhResponse status fields.
 */
package com.mivaro.mobile.ebuy.cloud.client.blh.response;

import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogCommentBean;

import java.util.List;

public class BlogCommentRespone extends BlhResponse{

	/**
	 * commtCount and numberFound are separate strings; nothing here links them or turns them into
	 * numbers.
	 */
	private String commtCount;
	private List<BlogCommentBean> commtList;
	private String numberFound;

	public String getCommtCount() {
		return commtCount;
	}

	public List<BlogCommentBean> getCommtList() {
		return commtList;
	}

	public String getNumberFound() {
		return numberFound;
	}

	public void setCommtCount(String commtCount) {
		this.commtCount = commtCount;
	}

	public void setCommtList(List<BlogCommentBean> commtList) {
		this.commtList = commtList;
	}

	public void setNumberFound(String numberFound) {
		this.numberFound = numberFound;
	}
}
