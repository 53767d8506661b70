/*
 * Carries one product's identifiers, display text, image and price URLs and query settings, and
 * lets the whole bean travel between Android components as a Parcel. A bean is built empty and
 * filled through setters, copied from a BlogProductBean, or rebuilt by CREATOR, which reads ten
 * strings back in exactly the order writeToParcel wrote them. Several fields start with defaults,
 * and cityId reads the stored "cityCode" preference each time an instance is created.
 */
package com.mivaro.mobile.ebuy.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogProductBean;

public class ProductBean implements Parcelable{

	String productId;

	String productName;

	String productHot;

	String productPriceUrl;

	String productImgUrl;

	String productCode;

	/**
	 * Default vendor code, kept unless a setter or a parcel replaces it; the BlogProductBean
	 * constructor leaves it in place.
	 */
	String vendorCode = "0000000000";

	String queryFlg = "0";

	String productChecked;

	/**
	 * Evaluated on every construction, including inside createFromParcel, so each new bean reads
	 * the preference store; when no "cityCode" is stored the literal fallback is used, and a
	 * parcelled value then overwrites it.
	 */
	String cityId = EnvConfig.getInstance().getStringPreference("cityCode", "9173");

	/**
	 * Not written by writeToParcel, so a bean rebuilt from a parcel always has false here whatever
	 * the sender held.
	 */
	private Boolean deleteFlag = false;// 删除标志位


	public ProductBean() {

	}

	/**
	 * Copies only id, name, hot value, price and image from the blog product; productCode and
	 * productChecked stay null, and the blog price is stored in productPriceUrl.
	 */
	public ProductBean(BlogProductBean blogProduct) {
		productId = blogProduct.getProductId();
		productName = blogProduct.getProductName();
		productHot = blogProduct.getProductHot();
		productPriceUrl = blogProduct.getProductPrice();
		productImgUrl = blogProduct.getProductImg();
	}

	@Override
    public int describeContents() {
        return 0;
    }

	public String getCityId() {
		return cityId;
	}

	public Boolean getDeleteFlag() {
		return deleteFlag;
	}

	public String getProductChecked() {
		return productChecked;
	}

	public String getProductCode() {
		return productCode;
	}

	public String getProductHot() {
		return productHot;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductImgUrl() {
		return productImgUrl;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductPriceUrl() {
		return productPriceUrl;
	}

	public String getQueryFlg() {
		return queryFlg;
	}

	public String getVendorCode() {
		return vendorCode;
	}

	public void setCityId(final String cityId) {
		this.cityId = cityId;
	}

	public void setDeleteFlag(final Boolean deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

	public void setProductChecked(final String productChecked) {
		this.productChecked = productChecked;
	}

	public void setProductCode(final String productCode) {
		this.productCode = productCode;
	}

	public void setProductHot(final String productHot) {
		this.productHot = productHot;
	}

	public void setProductId(final String productId) {
		this.productId = productId;
	}

	public void setProductImgUrl(final String productImgUrl) {
		this.productImgUrl = productImgUrl;
	}

	public void setProductName(final String productName) {
		this.productName = productName;
	}

	public void setProductPriceUrl(final String productPriceUrl) {
		this.productPriceUrl = productPriceUrl;
	}

	public void setQueryFlg(final String queryFlg) {
		this.queryFlg = queryFlg;
	}

	public void setVendorCode(final String vendorCode) {
		this.vendorCode = vendorCode;
	}

	@Override
	public void writeToParcel(final Parcel dest, int flags) {
		// This order is the wire format: createFromParcel reads the same ten strings in the same
		// sequence, so adding or moving a field means changing both places together.
		dest.writeString(productCode);
		dest.writeString(productId);
		dest.writeString(productName);
		dest.writeString(productHot);
		dest.writeString(productPriceUrl);
		dest.writeString(productImgUrl);
		dest.writeString(vendorCode);
		dest.writeString(productChecked);
		dest.writeString(queryFlg);
        dest.writeString(cityId);

	}

	public static final Parcelable.Creator<ProductBean> CREATOR = new Creator<ProductBean>() {
		@Override
		public ProductBean createFromParcel(final Parcel source) {
			// The no-arg constructor applies the field defaults first and every read below
			// replaces them, so a null written for vendorCode comes back as null rather than the
			// default.
			ProductBean productBean = new ProductBean();
			productBean.productCode = source.readString();
			productBean.productId = source.readString();
			productBean.productName = source.readString();
			productBean.productHot = source.readString();
			productBean.productPriceUrl = source.readString();
			productBean.productImgUrl = source.readString();
			productBean.vendorCode = source.readString();
			productBean.productChecked = source.readString();
			productBean.queryFlg = source.readString();
			productBean.cityId = source.readString();
			return productBean;
		}

		@Override
		public ProductBean[] newArray(final int size) {
			return null;
		}
	};
}
