/*
 * Describes one coupon record: its name, status, number, three date strings, amount, value, source
 * and description. It moves the record through a Parcel. All ten fields are strings. writeToParcel
 * emits them in declaration order, and CREATOR.createFromParcel reads them back in the same order.
 * YQRecordListBean carries a list of these records.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me.model;

import android.os.Parcel;
import android.os.Parcelable;

public class YQRecordBean implements Parcelable {

    private String couponName;

    private String couponStatus;

    private String couponNo;

    /**
     * The three date fields are plain strings. This class does not parse or compare them, so
     * neither their format nor any ordering between beginDate and endDate is checked here.
     */
    private String beginDate;

    private String endDate;

    private String grantDate;

    /**
     * couponAmount and couponValue are both strings and are never converted, so any arithmetic on
     * them needs parsing where they are used.
     */
    private String couponAmount;

    private String couponValue;

    private String couponSource;

    private String couponDesc;

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(String couponStatus) {
        this.couponStatus = couponStatus;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getGrantDate() {
        return grantDate;
    }

    public void setGrantDate(String grantDate) {
        this.grantDate = grantDate;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getCouponValue() {
        return couponValue;
    }

    public void setCouponValue(String couponValue) {
        this.couponValue = couponValue;
    }

    public String getCouponSource() {
        return couponSource;
    }

    public void setCouponSource(String couponSource) {
        this.couponSource = couponSource;
    }

    public String getCouponDesc() {
        return couponDesc;
    }

    public void setCouponDesc(String couponDesc) {
        this.couponDesc = couponDesc;
    }

    public static final Parcelable.Creator<YQRecordBean> CREATOR = new Parcelable.Creator<YQRecordBean>() {
        @Override
        public YQRecordBean createFromParcel(Parcel in) {
            // There are ten reads, and each depends on position: the nth readString returns the
            // nth string that writeToParcel wrote. With couponNo third on both sides, it lands
            // back in couponNo. Adding a field on only one side would shift every later value.
            YQRecordBean vipCardBean = new YQRecordBean();

            vipCardBean.setCouponName(in.readString());
            vipCardBean.setCouponStatus(in.readString());
            vipCardBean.setCouponNo(in.readString());
            vipCardBean.setBeginDate(in.readString());
            vipCardBean.setEndDate(in.readString());
            vipCardBean.setGrantDate(in.readString());
            vipCardBean.setCouponAmount(in.readString());
            vipCardBean.setCouponValue(in.readString());
            vipCardBean.setCouponSource(in.readString());
            vipCardBean.setCouponDesc(in.readString());
            return vipCardBean;
        }

        @Override
        public YQRecordBean[] newArray(int size) {
            return new YQRecordBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because none of the ten fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null field is written as a null string and read back as null, so an unset field
        // survives the round trip.
        dest.writeString(getCouponName());
        dest.writeString(getCouponStatus());
        dest.writeString(getCouponNo());
        dest.writeString(getBeginDate());
        dest.writeString(getEndDate());
        dest.writeString(getGrantDate());
        dest.writeString(getCouponAmount());
        dest.writeString(getCouponValue());
        dest.writeString(getCouponSource());
        dest.writeString(getCouponDesc());
    }
}
