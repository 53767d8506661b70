/*
 * Expression package list: status fields and a total, plus a list of Package entries and a list of
 * Image entries, each nested class holding only string fields.
 */
package com.mivaro.mobile.ebuy.cloud.client.blh.response;

import java.util.List;

/**
 * <p>Title: ExpressionList.java</p>
 * <p>Description: 表情包列表</p>
 * 
 */
public class ExpressionList {
	private String errorcode;
	private String errorMsg;
	/**
	 * successFlag and total are ints here, unlike the string status fields of BlhResponse, which
	 * this class does not extend.
	 */
	private int successFlag;
	private int total;
    private List<Package> packageList;
    private List<Image> imageList;
	public static class Package {
		private String packageId;
		private String packageName;
		private String packageIcon;
		private String packageType;
		private String packageExplain;
		private String packagePrice;
		private String payStatus;
		private String downStatus;
		private String packageFile;
		private String comId;
	}
	public static class Image {
		private String packageFile;
		private String imageName;
		private String comId;
	}
}
