/*
 * Holds one timed sale offer, with its identifiers, prices, counts, image URIs and current, start
 * and end times all kept as strings, plus an optional decoded picture. It is plain Java
 * Serializable, so it can be written to an object stream or passed as a serializable extra; the
 * picture is left out of that form and has to be set again after reading.
 */
package com.mivaro.mobile.ebuy.cloud.model;

import android.graphics.Bitmap;

import java.io.Serializable;

public class QuickProduct implements Serializable {

	/**
	 * Java serialization checks this id against the reading class; keeping it at 1 lets streams
	 * load after compatible field additions, with the new fields left null.
	 */
	private static final long serialVersionUID = 1L;
	private String mGroupId;
	private String mQuickName;
	private String mProductId;
	private String mProductCode;
	/**
	 * Prices, counts and times are raw strings, so callers parse them; nothing in this class
	 * checks their format or relates mLeftCount to mLimitCount.
	 */
	private String mPrice;
	private String mEbuyPrice;
	private String mImgQuickUri;
	private String mImgSmallQuickUri;
	private String mLeftCount;
	private String mLimitCount;
	private String mCurTime;
	private String mStartTime;
	private String mEndTime;
	private String mStatus;
	private String mProductDes;
	/**
	 * Transient because Bitmap is not Serializable; after deserialization it is null until
	 * setmGoodsPicture is called again.
	 */
	private transient Bitmap mGoodsPicture;// 商品图片

	public String getmCurTime() {
		return mCurTime;
	}

	public String getmEbuyPrice() {
		return mEbuyPrice;
	}

	public String getmEndTime() {
		return mEndTime;
	}

	public Bitmap getmGoodsPicture() {
		return mGoodsPicture;
	}

	public String getmGroupId() {
		return mGroupId;
	}

	public String getmImgQuickUri() {
		return mImgQuickUri;
	}

	public String getmImgSmallQuickUri() {
		return mImgSmallQuickUri;
	}

	public String getmLeftCount() {
		return mLeftCount;
	}

	public String getmLimitCount() {
		return mLimitCount;
	}

	public String getmPrice() {
		return mPrice;
	}

	public String getmProductCode() {
		return mProductCode;
	}

	public String getmProductDes() {
		return mProductDes;
	}

	public String getmProductId() {
		return mProductId;
	}

	public String getmQuickName() {
		return mQuickName;
	}

	public String getmStartTime() {
		return mStartTime;
	}

	public String getmStatus() {
		return mStatus;
	}

	public void setmCurTime(final String mCurTime) {
		this.mCurTime = mCurTime;
	}

	public void setmEbuyPrice(final String mEbuyPrice) {
		this.mEbuyPrice = mEbuyPrice;
	}

	public void setmEndTime(final String mEndTime) {
		this.mEndTime = mEndTime;
	}

	public void setmGoodsPicture(final Bitmap mGoodsPicture) {
		this.mGoodsPicture = mGoodsPicture;
	}

	public void setmGroupId(final String mGroupId) {
		this.mGroupId = mGroupId;
	}

	public void setmImgQuickUri(final String mImgQuickUri) {
		this.mImgQuickUri = mImgQuickUri;
	}

	public void setmImgSmallQuickUri(final String mImgSmallQuickUri) {
		this.mImgSmallQuickUri = mImgSmallQuickUri;
	}

	public void setmLeftCount(final String mLeftCount) {
		this.mLeftCount = mLeftCount;
	}

	public void setmLimitCount(final String mLimitCount) {
		this.mLimitCount = mLimitCount;
	}

	public void setmPrice(final String mPrice) {
		this.mPrice = mPrice;
	}

	public void setmProductCode(final String mProductCode) {
		this.mProductCode = mProductCode;
	}

	public void setmProductDes(final String mProductDes) {
		this.mProductDes = mProductDes;
	}

	public void setmProductId(final String mProductId) {
		this.mProductId = mProductId;
	}

	public void setmQuickName(final String mQuickName) {
		this.mQuickName = mQuickName;
	}

	public void setmStartTime(final String mStartTime) {
		this.mStartTime = mStartTime;
	}

	public void setmStatus(final String mStatus) {
		this.mStatus = mStatus;
	}

}
