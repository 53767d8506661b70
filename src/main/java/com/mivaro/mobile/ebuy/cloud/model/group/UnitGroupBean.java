/*
 * Holds one group-buy product's data, all as strings: id, warm-up, start, end and current times,
 * entry id, name, sale and net prices, total quantity, discount, saving and status code. Nothing
 * here parses or compares these values, so callers must convert times, prices and the status flag
 * themselves. writeToParcel and UnitGroupBeanCreator share a fixed order of thirteen strings.
 */
package com.mivaro.mobile.ebuy.cloud.model.group;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 某个团购商品的信息
 */
public class UnitGroupBean implements Parcelable {
    /** 团购商品的id */
    String mGrpPurId;
    /** 预热时间 */
    String mWarmupTime;
    /** 当前时间 */
    String mCurrentTime;
    /** 开始时间 */
    String mStartTime;
    /** 结束时间 */
    String mEndTime;
    /** 入库id */
    String mCatentryId;
    /** 商品名称 */
    String mProductName;
    /** 销售价格 */
    String mDisplayPrice;
    /** 总件数 */
    String mTotalQty;
    /** 折后净价 */
    String mNetPrice;
    /** 折扣 */
    String mPercentage;
    /** 优惠金额 */
    String mAdjustAmount;
    /** 团购状态码 */
    String mStartFlag;

    public String getmCurrentTime() {
        return mCurrentTime;
    }

    public String getmStartTime() {
        return mStartTime;
    }

    public String getmEndTime() {
        return mEndTime;
    }

    public String getmGrpPurId() {
        return mGrpPurId;
    }

    public String getmWarmupTime() {
        return mWarmupTime;
    }

    public String getmCatentryId() {
        return mCatentryId;
    }

    public String getmProductName() {
        return mProductName;
    }

    public String getmDisplayPrice() {
        return mDisplayPrice;
    }

    public String getmTotalQty() {
        return mTotalQty;
    }

    public String getmNetPrice() {
        return mNetPrice;
    }

    public String getmPercentage() {
        return mPercentage;
    }

    public String getmAdjustAmount() {
        return mAdjustAmount;
    }

    public String getmStartFlag() {
        return mStartFlag;
    }

    public void setmCurrentTime(String mCurrentTime) {
        this.mCurrentTime = mCurrentTime;
    }

    /**
     * Setters store values exactly as given; nothing checks that the start time precedes the end
     * time or that the time strings share a format.
     */
    public void setmStartTime(String mStartTime) {
        this.mStartTime = mStartTime;
    }

    public void setmEndTime(String mEndTime) {
        this.mEndTime = mEndTime;
    }

    public void setmGrpPurId(String mGrpPurId) {
        this.mGrpPurId = mGrpPurId;
    }

    public void setmWarmupTime(String mWarmupTime) {
        this.mWarmupTime = mWarmupTime;
    }

    public void setmCatentryId(String mCatentryId) {
        this.mCatentryId = mCatentryId;
    }

    public void setmProductName(String mProductName) {
        this.mProductName = mProductName;
    }

    public void setmDisplayPrice(String mDisplayPrice) {
        this.mDisplayPrice = mDisplayPrice;
    }

    public void setmTotalQty(String mTotalQty) {
        this.mTotalQty = mTotalQty;
    }

    public void setmNetPrice(String mNetPrice) {
        this.mNetPrice = mNetPrice;
    }

    public void setmPercentage(String mPercentage) {
        this.mPercentage = mPercentage;
    }

    public void setmAdjustAmount(String mAdjustAmount) {
        this.mAdjustAmount = mAdjustAmount;
    }

    public void setmStartFlag(String mStartFlag) {
        this.mStartFlag = mStartFlag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order puts the start and end times before the current time, unlike the field
     * declarations. UnitGroupBeanCreator reads in this same order. Because every value is a
     * string, a mismatch would not throw; it would quietly place values in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mGrpPurId);
        dest.writeString(mWarmupTime);
        dest.writeString(mStartTime);
        dest.writeString(mEndTime);
        dest.writeString(mCurrentTime);
        dest.writeString(mCatentryId);
        dest.writeString(mProductName);
        dest.writeString(mDisplayPrice);
        dest.writeString(mTotalQty);
        dest.writeString(mNetPrice);
        dest.writeString(mPercentage);
        dest.writeString(mAdjustAmount);
        dest.writeString(mStartFlag);
    }
    
    /**
     * Parcel looks up this public static CREATOR field by name to rebuild instances, so it must
     * keep that name and modifiers.
     */
    public static final Creator<UnitGroupBean> CREATOR = new UnitGroupBeanCreator();
}
