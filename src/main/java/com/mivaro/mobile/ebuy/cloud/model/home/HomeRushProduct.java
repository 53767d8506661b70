/*
 * Carries one rush-sale product: product id and code, rush activity id, end time, a current time
 * and the rush price, all kept as strings. The Parcel constructor and writeToParcel agree on an
 * order that differs from the field declarations, so both must change together.
 */
package com.mivaro.mobile.ebuy.cloud.model.home;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeRushProduct implements Parcelable {

	/**
	 * 商品id
	 */
	private String productId;
	/**
	 *商品code
	 */
	private String productCode;
	/**
	 *rushPurActId
	 */
	private String rushPurActId;
	/**
	 * rushPurEndtime
	 */
	private String rushPurEndtime;
	/**
	 *currentime
	 */
	private String currentime;
	/**
	 * rushPurPrice
	 */
	private String rushPurPrice;

	/**
	 * Empty constructor that lets callers build an instance and fill it through the setters.
	 */
	public HomeRushProduct() {
	}

	/**
	 * The parcel order is productId, rushPurActId, rushPurEndtime, currentime, productCode,
	 * rushPurPrice. productCode is fifth here although it is declared second, so adding a read in
	 * declaration order would shift every later value by one slot.
	 */
	public HomeRushProduct(Parcel source) {
		productId = source.readString();
		rushPurActId = source.readString();
		rushPurEndtime = source.readString();
		currentime = source.readString();
		productCode = source.readString();
		rushPurPrice = source.readString();
	}

	/**
	 *
	 * @return
	 * currentime
	 */
	public String getCurrentime() {
		return currentime;
	}

	/**
	 *
	 * @param currentime
	 *currentime
	 */
	public void setCurrentime(String currentime) {
		this.currentime = currentime;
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
	 * rushPurActId
	 */
	public String getRushPurActId() {
		return rushPurActId;
	}

	/**
	 *
	 * @param rushPurActId
	 *rushPurActId
	 */
	public void setRushPurActId(String rushPurActId) {
		this.rushPurActId = rushPurActId;
	}

	/**
	 *
	 * @return
	 *rushPurEndtime
	 */
	public String getRushPurEndtime() {
		return rushPurEndtime;
	}

	/**
	 *
	 * @param rushPurEndtime
	 *rushPurEndtime
	 */
	public void setRushPurEndtime(String rushPurEndtime) {
		this.rushPurEndtime = rushPurEndtime;
	}

	/**
	 *
	 * @return
	 * rushPurPrice
	 */
	public String getRushPurPrice() {
		return rushPurPrice;
	}

	/**
	 *
	 * @param rushPurPrice
	 *rushPurPrice
	 */
	public void setRushPurPrice(String rushPurPrice) {
		this.rushPurPrice = rushPurPrice;
	}

	public static final Creator<HomeRushProduct> CREATOR = new Creator<HomeRushProduct>() {

		public HomeRushProduct createFromParcel(Parcel source) {
			return new HomeRushProduct(source);
		}

		public HomeRushProduct[] newArray(int size) {
			return new HomeRushProduct[size];
		}
	};


	/**
	 * Writes the six strings in the same sequence the constructor reads them. The end time and the
	 * current time travel as raw strings, and no time comparison or arithmetic happens in this
	 * class.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(productId);
		dest.writeString(rushPurActId);
		dest.writeString(rushPurEndtime);
		dest.writeString(currentime);
		dest.writeString(productCode);
		dest.writeString(rushPurPrice);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
