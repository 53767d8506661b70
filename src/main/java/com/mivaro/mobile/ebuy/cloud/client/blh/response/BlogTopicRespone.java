/*
 * Label search response: parseData decodes a JSON body with Gson and copies the three status
 * fields and labelList into this instance.
 */
package com.mivaro.mobile.ebuy.cloud.client.blh.response;

import com.google.gson.Gson;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogTopicBean;

import java.util.List;

public class BlogTopicRespone extends BlhResponse {

	private List<BlogTopicBean> labelList;

	public List<BlogTopicBean> getLabelList() {
		return labelList;
	}

	public void setLabelList(List<BlogTopicBean> labelList) {
		this.labelList = labelList;
	}

	/**
	 * Fills this response from the JSON body of a label search (status fields and labelList).
	 */
	public void parseData(int statusCode, String content) {
		// statusCode is never read. Gson returns null for empty input, so in that case the
		// existing fields are left unchanged.
		BlogTopicRespone parsed = new Gson().fromJson(content, BlogTopicRespone.class);
		if (parsed != null) {
			setErrorCode(parsed.getErrorCode());
			setErrorMsg(parsed.getErrorMsg());
			setSuccessFlg(parsed.getSuccessFlg());
			// The parsed list is assigned directly, not copied.
			labelList = parsed.labelList;
		}
	}
}
