/*
 * Holds one image-and-text message of a public account: an article count, kept as the raw string
 * given, and the list of its articles.
 */
package com.mivaro.mobile.ebuy.cloud.im.model;

import java.io.Serializable;
import java.util.List;

/**
 * 公众号图文消息：文章数与文章列表
 */
public class PublicImgTextBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Set independently of the articles list; nothing here keeps it equal to the list's size.
	 */
	private String articleCount;
	private List<PublicImgTxtMessage> articles;

	public void setArticleCount(String articleCount) {
		this.articleCount = articleCount;
	}

	public List<PublicImgTxtMessage> getArticles() {
		return articles;
	}

	public void setArticles(List<PublicImgTxtMessage> articles) {
		this.articles = articles;
	}
}
