/*
 * Groups two parsed JSON result lists, one of image entries and one of article entries, where each
 * entry maps a key to the parser's JSONDataHolder.
 */
package com.mivaro.mobile.ebuy.cloud.model;

import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;

import java.util.List;
import java.util.Map;

public class ShowMonadModel {
	/**
	 * The setters store the caller's list reference and the getters hand it back, so a change made
	 * through either side is seen by the other.
	 */
	private List<Map<String, DefaultJSONParser.JSONDataHolder>> imageList;
	private List<Map<String, DefaultJSONParser.JSONDataHolder>> articleList;
	public List<Map<String, DefaultJSONParser.JSONDataHolder>> getArticleList() {
		return articleList;
	}
	public List<Map<String, DefaultJSONParser.JSONDataHolder>> getImageList() {
		return imageList;
	}
	public void setArticleList(final List<Map<String, DefaultJSONParser.JSONDataHolder>> articleList) {
		this.articleList = articleList;
	}
	public void setImageList(final List<Map<String, DefaultJSONParser.JSONDataHolder>> imageList) {
		this.imageList = imageList;
	}
}
