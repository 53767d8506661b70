/*
 * Holds one floor entry, a floor number and a brand type, both as strings, and copies it through a
 * Parcel by writing the floor number and then the brand type and reading them back in that order.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StoreFloorListBean implements Parcelable {

    //楼层
    private String floorNo;
    //品牌类型
    private String brandType;

    public String getBrandType() {
        return brandType;
    }

    public String getFloorNo() {
        return floorNo;
    }

    public void setBrandType(String brandType) {
        this.brandType = brandType;
    }

    public void setFloorNo(String floorNo) {
        this.floorNo = floorNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.getFloorNo());
        dest.writeString(this.getBrandType());
    }

    public static final Parcelable.Creator<StoreFloorListBean> CREATOR = new Parcelable.Creator<StoreFloorListBean>() {
        @Override
        public StoreFloorListBean createFromParcel(Parcel source) {
            StoreFloorListBean storeFloorListBean = new StoreFloorListBean();

            // Order must match writeToParcel; swapping these two reads would silently swap the
            // fields, since both are strings.
            storeFloorListBean.setFloorNo(source.readString());
            storeFloorListBean.setBrandType(source.readString());

            return storeFloorListBean;
        }

        @Override
        public StoreFloorListBean[] newArray(int size) {
            return new StoreFloorListBean[size];
        }
    };

}
