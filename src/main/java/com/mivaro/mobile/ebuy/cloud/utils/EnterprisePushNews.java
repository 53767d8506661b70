/*
 * A plain data holder for a pushed news item: a news id, an enterprise id, a time stored as a
 * long, and text content, with getters, setters and a toString that prints every field. The _id
 * field is taken by neither constructor and has no accessor here; only toString reads it.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

public class EnterprisePushNews {

	private long _id;

	private String newsId;

	private String enterpriseId;

	private long time;

	private String content;

	public EnterprisePushNews() {
		super();
	}

	/**
	 * _id keeps Java's default of 0.
	 */
	public EnterprisePushNews(String newsId, String enterpriseId, long time,
			String content) {
		super();
		this.newsId = newsId;
		this.enterpriseId = enterpriseId;
		this.time = time;
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public String getEnterpriseId() {
		return enterpriseId;
	}

	public String getNewsId() {
		return newsId;
	}

	public long getTime() {
		return time;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setEnterpriseId(String enterpriseId) {
		this.enterpriseId = enterpriseId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public void setTime(long time) {
		this.time = time;
	}

	@Override
	public String toString() {
		return "EnterprisePushNews [_id=" + _id + ", newsId=" + newsId
				+ ", enterpriseId=" + enterpriseId + ", time=" + time
				+ ", content=" + content + "]";
	}

}
