/*
 * Holds a category with the same seven fields as Category plus categoryDes, categoryFirstCode and
 * catalogId. It shares no supertype or conversion with Category, so moving data between the two
 * means copying each field by hand. Every field is null until it is set.
 */
package com.mivaro.mobile.ebuy.cloud.model;

/**
 * 品类实体2
 * 
 */
public class Categorys {

	/**
	 * 品类编码
	 */
	private String categoryCode;
	/**
	 * 品类ID
	 */
	private String categoryId;
	/**
	 * 品类图标
	 */
	private String categoryImageURL;
	/**
	 * 品类名称
	 */
	private String categoryName;

	/**
	 * The accessors for these keep the lowercase m after get and set, as in getmCi.
	 */
	private String mCf;
	private String mCi;
	private String mL2CategoryCode;
	/**
	 * 品类描述
	 */
	private String categoryDes;
	/**
	 * Stored and returned unchanged; nothing here ties categoryFirstCode to categoryCode.
	 */
	private String categoryFirstCode;
	private String catalogId;

	public Categorys() {
	}

	public String getCatalogId() {
		return catalogId;
	}
	public String getCategoryCode() {
		return categoryCode;
	}
	public String getCategoryDes() {
		return categoryDes;
	}
	public String getCategoryFirstCode() {
		return categoryFirstCode;
	}
	public String getCategoryId() {
		return categoryId;
	}
	public String getCategoryImageURL() {
		return categoryImageURL;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public String getmCf() {
		return mCf;
	}
	public String getmCi() {
		return mCi;
	}
	public String getmL2CategoryCode() {
		return mL2CategoryCode;
	}
	public void setCatalogId(String catalogId) {
		this.catalogId = catalogId;
	}
	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}
	public void setCategoryDes(String categoryDes) {
		this.categoryDes = categoryDes;
	}
	public void setCategoryFirstCode(String categoryFirstCode) {
		this.categoryFirstCode = categoryFirstCode;
	}
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	public void setCategoryImageURL(String categoryImageURL) {
		this.categoryImageURL = categoryImageURL;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public void setmCf(String mCf) {
		this.mCf = mCf;
	}
	public void setmCi(String mCi) {
		this.mCi = mCi;
	}
	public void setmL2CategoryCode(String mL2CategoryCode) {
		this.mL2CategoryCode = mL2CategoryCode;
	}

}
