/*
 * Carries one group-buy product for the home screen: group-buy id, product id and code, promotion
 * price, group-buy price, discount and discount amount. Every value, including the prices and the
 * percentage, is a String, so nothing here parses them or computes with them. The Parcel
 * constructor and writeToParcel move the seven strings in one fixed order, and that order is the
 * whole contract between writer and reader.
 */
package com.mivaro.mobile.ebuy.cloud.model.home;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeGroupProduct implements Parcelable {

	/**
	 * 团购id
	 */
	private String grpPurId;
	/**
	 *商品id
	 */
	private String productId;
	/**
	 *商品code
	 */
	private String productCode;
	/**
	 *促销价
	 */
	private String promtionPrice;
	/**
	 * 团购价
	 */
	private String grpPurPrice;
	/**
	 *折扣
	 */
	private String percentage;
	/**
	 *优惠金额
	 */
	private String ajustAmount;

	/**
	 * Empty constructor for callers that fill the object through the setters.
	 */
	public HomeGroupProduct() {
	}

	/**
	 * The read order must match writeToParcel exactly. If two prices were swapped on one side
	 * only, a group price of "59" and a promotion price of "79" would come back exchanged with no
	 * error, because both slots are plain strings.
	 */
	public HomeGroupProduct(Parcel source) {
		grpPurId = source.readString();
		productId = source.readString();
		productCode = source.readString();
		promtionPrice = source.readString();
		grpPurPrice = source.readString();
		percentage = source.readString();
		ajustAmount = source.readString();
	}

	/**
	 *
	 * @return
	 * 优惠金额
	 */
	public String getAjustAmount() {
		return ajustAmount;
	}

	/**
	 *
	 * @param ajustAmount
	 *优惠金额
	 */
	public void setAjustAmount(String ajustAmount) {
		this.ajustAmount = ajustAmount;
	}

	/**
	 *
	 * @return
	 * 团购id
	 */
	public String getGrpPurId() {
		return grpPurId;
	}

	/**
	 *
	 * @param grpPurId
	 *团购id
	 */
	public void setGrpPurId(String grpPurId) {
		this.grpPurId = grpPurId;
	}

	/**
	 *
	 * @return
	 *团购价
	 */
	public String getGrpPurPrice() {
		return grpPurPrice;
	}

	/**
	 *
	 * @param grpPurPrice
	 *团购价
	 */
	public void setGrpPurPrice(String grpPurPrice) {
		this.grpPurPrice = grpPurPrice;
	}

	/**
	 *
	 * @return
	 * 折扣
	 */
	public String getPercentage() {
		return percentage;
	}

	/**
	 *
	 * @param percentage
	 * 折扣
	 */
	public void setPercentage(String percentage) {
		this.percentage = percentage;
	}

	/**
	 *
	 * @return
	 * 商品code
	 */
	public String getProductCode() {
		return productCode;
	}

	/**
	 *
	 * @param productCode
	 *商品code
	 */
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	/**
	 *
	 * @return
	 * 商品id
	 */
	public String getProductId() {
		return productId;
	}

	/**
	 *
	 * @param productId
	 * 商品id
	 */
	public void setProductId(String productId) {
		this.productId = productId;
	}

	/**
	 *
	 * @return
	 * 促销价
	 */
	public String getPromtionPrice() {
		return promtionPrice;
	}

	/**
	 *
	 * @param promtionPrice
	 *促销价
	 */
	public void setPromtionPrice(String promtionPrice) {
		this.promtionPrice = promtionPrice;
	}

	public static final Creator<HomeGroupProduct> CREATOR = new Creator<HomeGroupProduct>() {

		public HomeGroupProduct createFromParcel(Parcel source) {
			return new HomeGroupProduct(source);
		}

		public HomeGroupProduct[] newArray(int size) {
			return new HomeGroupProduct[size];
		}
	};


	/**
	 * Each writeString also records null, so a missing price reads back as null rather than as an
	 * empty string.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(grpPurId);
		dest.writeString(productId);
		dest.writeString(productCode);
		dest.writeString(promtionPrice);
		dest.writeString(grpPurPrice);
		dest.writeString(percentage);
		dest.writeString(ajustAmount);
	}

	/**
	 * Zero means the Parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
}
