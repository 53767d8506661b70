/*
 * Plain holder for a recommended brand's code, display name and image URL, filled and read only
 * through its accessors; every field stays null until set.
 */
package com.mivaro.mobile.ebuy.cloud.model;

public class RecommendBrand {
	private String brandCode;
	private String brandName;
	private String brandImageURL;// 品牌图片URL

    public String getBrandCode() {
		return brandCode;
	}
	public String getBrandImageURL() {
		return brandImageURL;
	}
	public String getBrandName() {
		return brandName;
	}
	public void setBrandCode(final String brandCode) {
		this.brandCode = brandCode;
	}
	public void setBrandImageURL(final String brandImageURL) {
		this.brandImageURL = brandImageURL;
	}
	public void setBrandName(final String brandName) {
		this.brandName = brandName;
	}


}
