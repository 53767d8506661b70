/*
 * Pairs a coupon type with an amount, both as strings, and makes the pair Parcelable. The parcel
 * order is couponType then amount, which is the reverse of the field declarations.
 * createFromParcel reads in that same parcel order, so the two fields do not get swapped.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponsBean implements Parcelable {

    private String amount;

    private String couponType;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    /**
     * Returns 0 because no file descriptors are parcelled.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getCouponType());
        dest.writeString(getAmount());
    }

    public static final Creator<CouponsBean> CREATOR = new Creator<CouponsBean>() {

        @Override
        public CouponsBean[] newArray(int size) {
            return new CouponsBean[size];
        }

        @Override
        public CouponsBean createFromParcel(Parcel source) {
            // Reads couponType first, then amount, mirroring writeToParcel.
            CouponsBean couponsItems = new CouponsBean();
            couponsItems.setCouponType(source.readString());
            couponsItems.setAmount(source.readString());
            return couponsItems;
        }
    };

}
