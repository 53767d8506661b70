/*
 * Holds one article of a public account's image-and-text message: its type, title, description,
 * picture url and link url, each as a raw string the caller sets.
 */
package com.mivaro.mobile.ebuy.cloud.im.model;

import java.io.Serializable;

/**
 * 公众号图文消息中的一篇文章
 */
public class PublicImgTxtMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The type is kept as given; this class attaches no meaning to its values.
	 */
	private String articleType;
	private String description;
	private String picUrl;
	private String title;
	private String url;

	public String getArticleType() {
		return articleType;
	}

	public void setArticleType(String articleType) {
		this.articleType = articleType;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
