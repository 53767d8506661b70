/*
 * Carries a coupon response: error code, message, success flag, store card number and a list of
 * CouponsBean amounts. writeToParcel writes the four strings, then the list with writeList.
 * createFromParcel reads the strings in the same order, then fills a new ArrayList through
 * readList, using CouponsBean's class loader so each element is rebuilt through
 * CouponsBean.CREATOR.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CouponsListBean implements Parcelable {
	/**
	 * errorCode, errorMsg and successFlg are all text; this class does not interpret them.
	 */
	private String errorCode;

	private String errorMsg;
	// 卡号
	private String storeCardNo;

	private List<CouponsBean> couponAmountList;

	/**
	 * The success flag is a String, so callers compare its text rather than testing a boolean.
	 */
	private String successFlg;

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public List<CouponsBean> getCouponAmountList() {
		return couponAmountList;
	}

	public String getStoreCardNo() {
		return storeCardNo;
	}

	public String getSuccessFlg() {
		return successFlg;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setCouponAmountList(List<CouponsBean> couponAmountList) {
		this.couponAmountList = couponAmountList;
	}

	public void setStoreCardNo(String storeCardNo) {
		this.storeCardNo = storeCardNo;
	}

	public void setSuccessFlg(String successFlg) {
		this.successFlg = successFlg;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The strings are written as errorCode, errorMsg, successFlg, storeCardNo, which differs
		// from the declaration order; createFromParcel must follow this order.
		dest.writeString(getErrorCode());
		dest.writeString(getErrorMsg());
		dest.writeString(getSuccessFlg());
		dest.writeString(getStoreCardNo());
		// The list is written with writeList and read back with readList in createFromParcel.
		dest.writeList(getCouponAmountList());
	}

	public static final Parcelable.Creator<CouponsListBean> CREATOR = new Creator<CouponsListBean>() {

		@Override
		public CouponsListBean[] newArray(int size) {
			return new CouponsListBean[size];
		}

		@Override
		public CouponsListBean createFromParcel(Parcel source) {
			CouponsListBean couponsListItems = new CouponsListBean();
			// Mirrors the write order exactly: errorCode, errorMsg, successFlg, then storeCardNo.
			couponsListItems.setErrorCode(source.readString());
			couponsListItems.setErrorMsg(source.readString());
			couponsListItems.setSuccessFlg(source.readString());
			couponsListItems.setStoreCardNo(source.readString());
			// Reads the parcelled list back in the order it was written.
			List<CouponsBean> couponAmountList = new ArrayList<CouponsBean>();
			// The class loader lets the Parcel resolve CouponsBean when it unmarshals each list
			// element.
			source.readList(couponAmountList, CouponsBean.class.getClassLoader());
			// A rebuilt bean always receives this freshly created list, so getCouponAmountList on
			// it is never null.
			couponsListItems
					.setCouponAmountList(couponAmountList);
			return couponsListItems;
		}
	};

}
