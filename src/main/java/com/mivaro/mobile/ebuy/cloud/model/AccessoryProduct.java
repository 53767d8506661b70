/*
 * Holds one accessory item's prices, codes, name and required flag as strings, and passes them
 * between components as a Parcelable. writeToParcel and createFromParcel handle the same eight
 * strings in the same order. Adding, removing or reordering a field must therefore change both
 * methods together, or every later field reads back shifted into the wrong slot.
 */
package com.mivaro.mobile.ebuy.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

/***
 * 附件实体对象
 * 
 */
public class AccessoryProduct implements Parcelable{

	/**
	 * 标准价
	 */
	String egoPrice;
	/**
	 * 套装价
	 */
	String packagePrice;
	/**
	 * 商品编码
	 */
	String partNumber;
	/**
	 * 商品id
	 */
	String productId;
	/**
	 * 商品名称
	 */
	String productName;
	/**
	 * 配件服务关系编码
	 */
	String massocceceId;
	
	/**
	 * 是否是必要附件
	 */
	String checkedState;
	
	/**
	 * 供应商编码
	 */
	String supplierCode;
	
	/**
	 * Left empty for the CREATOR, which reads each value and assigns it straight to the
	 * package-visible fields.
	 */
	public AccessoryProduct(){}
	public String getCheckedState() {
		return checkedState;
	}
	public String getEgoPrice() {
		return egoPrice;
	}
	public String getMassocceceId() {
		return massocceceId;
	}
	public String getPackagePrice() {
		return packagePrice;
	}
	public String getPartNumber() {
		return partNumber;
	}
	public String getProductId() {
		return productId;
	}
	public String getProductName() {
		return productName;
	}
	public String getSupplierCode() {
		return supplierCode;
	}
	public void setCheckedState(String checkedState) {
		this.checkedState = checkedState;
	}
	public void setEgoPrice(String egoPrice) {
		this.egoPrice = egoPrice;
	}
	public void setMassocceceId(String massocceceId) {
		this.massocceceId = massocceceId;
	}
	public void setPackagePrice(String packagePrice) {
		this.packagePrice = packagePrice;
	}
	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setSupplierCode(String supplierCode) {
		this.supplierCode = supplierCode;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel parcel, int position) {
		parcel.writeString(egoPrice);
		parcel.writeString(packagePrice);
		parcel.writeString(partNumber);
		parcel.writeString(productId);
		parcel.writeString(productName);
		parcel.writeString(massocceceId);
		parcel.writeString(checkedState+"");
		parcel.writeString(supplierCode+"");
	}
	
	public static final Parcelable.Creator<AccessoryProduct> CREATOR = new Creator<AccessoryProduct>() {

		@Override
		public AccessoryProduct[] newArray(int length) {
			return null;
		}

		@Override
		public AccessoryProduct createFromParcel(Parcel parcel) {
			AccessoryProduct product = new AccessoryProduct();
			product.egoPrice = parcel.readString();
			product.packagePrice = parcel.readString();
			product.partNumber = parcel.readString();
			product.productId = parcel.readString();
			product.productName = parcel.readString();
			product.massocceceId = parcel.readString();
			product.checkedState = parcel.readString();
			product.supplierCode = parcel.readString();
			return product;
		}
	};

	/**
	 * Returns the same static instance as CREATOR, not a new one.
	 */
	public static Parcelable.Creator<AccessoryProduct> getCreator() {
		return CREATOR;
	}

}
