/*
 * Holds one coupon record as twelve strings: title, type, batch number, amount, effective and end
 * dates, event time stamp, store, city, status, description and phone. It is Parcelable.
 * writeToParcel emits the fields in declaration order, and createFromParcel reads them back in
 * that same order. Values are kept as text, so amounts and dates are neither parsed nor validated
 * here.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponRecordBean implements Parcelable {
    private String title;

    private String couponType;

    private String batchNo;

    /**
     * Kept as text: no numeric format or range is enforced.
     */
    private String amount;

    /**
     * Start and end dates are stored exactly as received, with no ordering check between them.
     */
    private String effDate;

    private String endDate;

    private String eventTS;

    private String storeName;

    private String cityName;

    private String couponStatus;

    private String desc;

    private String tel;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(String couponStatus) {
        this.couponStatus = couponStatus;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getEffDate() {
        return effDate;
    }

    public void setEffDate(String effDate) {
        this.effDate = effDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEventTS() {
        return eventTS;
    }

    public void setEventTS(String eventTS) {
        this.eventTS = eventTS;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * Returns 0 because only strings are parcelled.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Twelve writes whose order matches the field declarations. Adding a field means adding a
     * write here and a read at the same position in createFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getTitle());
        dest.writeString(getCouponType());
        dest.writeString(getBatchNo());
        dest.writeString(getAmount());
        dest.writeString(getEffDate());
        dest.writeString(getEndDate());
        dest.writeString(getEventTS());
        dest.writeString(getStoreName());
        dest.writeString(getCityName());
        dest.writeString(getCouponStatus());
        dest.writeString(getDesc());
        dest.writeString(getTel());
    }

    /**
     * Android finds this Creator through the exact public static name CREATOR when unmarshalling.
     */
    public static final Creator<CouponRecordBean> CREATOR = new Creator<CouponRecordBean>() {

        @Override
        public CouponRecordBean[] newArray(int size) {
            return new CouponRecordBean[size];
        }

        @Override
        public CouponRecordBean createFromParcel(Parcel source) {
            // Reads assign strings by position. A null written with writeString comes back as null
            // from readString, so unset fields round-trip as null.
            CouponRecordBean couponItems = new CouponRecordBean();
            couponItems.setTitle(source.readString());
            couponItems.setCouponType(source.readString());
            couponItems.setBatchNo(source.readString());
            couponItems.setAmount(source.readString());
            couponItems.setEffDate(source.readString());
            couponItems.setEndDate(source.readString());
            couponItems.setEventTS(source.readString());
            couponItems.setStoreName(source.readString());
            couponItems.setCityName(source.readString());
            couponItems.setCouponStatus(source.readString());
            couponItems.setDesc(source.readString());
            // The last read is tel, matching the final write, so nothing is left unread in this
            // object's part of the parcel.
            couponItems.setTel(source.readString());
            return couponItems;
        }
    };
}
