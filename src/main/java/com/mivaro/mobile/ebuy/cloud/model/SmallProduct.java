/*
 * Carries one product of a small-item set between Android components as a Parcelable.
 * writeToParcel writes the five string fields in a fixed order, and CREATOR reads them back in
 * that same order into a new instance. Any added field must be written and read at the same
 * position in both.
 */
package com.mivaro.mobile.ebuy.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

/***
 * 小件套装中的商品
 * 
 */
public class SmallProduct implements Parcelable {

	/**
	 * 商品id
	 */
	String productId;
	/**
	 * 商品编码
	 */
	String partNumber;
	/**
	 * 商品名称
	 */
	String productName;
	/**
	 * 商品价格
	 */
	String productPrice;
	/**
	 * 供应商编码
	 */
	String supplierCode;

	/**
	 * CREATOR starts from this empty product before filling its fields.
	 */
	public SmallProduct() {}

	public String getProductId() {
		return productId;
	}
	public String getPartNumber() {
		return partNumber;
	}
	public String getProductName() {
		return productName;
	}
	public String getProductPrice() {
		return productPrice;
	}
	public String getSupplierCode() {
		return supplierCode;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setProductPrice(String productPrice) {
		this.productPrice = productPrice;
	}
	public void setSupplierCode(String supplierCode) {
		this.supplierCode = supplierCode;
	}
	@Override
	public int describeContents() {
		// 0 means no file descriptors are among the written contents.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// This order is the parcel layout; reading any field out of step would shift every later
		// value into the wrong field.
		parcel.writeString(productId);
		parcel.writeString(partNumber);
		parcel.writeString(productName);
		parcel.writeString(productPrice);
		parcel.writeString(supplierCode);
	}

	public static final Parcelable.Creator<SmallProduct> CREATOR = new Creator<SmallProduct>() {

		@Override
		public SmallProduct[] newArray(int length) {
			// Parcel uses this to build typed arrays; the entries start null.
			return new SmallProduct[length];
		}

		@Override
		public SmallProduct createFromParcel(Parcel parcel) {
			// Fields are set directly instead of through setters, and a null written by
			// writeString comes back as null from readString.
			SmallProduct product = new SmallProduct();
			product.productId = parcel.readString();
			product.partNumber = parcel.readString();
			product.productName = parcel.readString();
			product.productPrice = parcel.readString();
			product.supplierCode = parcel.readString();
			return product;
		}
	};
}
