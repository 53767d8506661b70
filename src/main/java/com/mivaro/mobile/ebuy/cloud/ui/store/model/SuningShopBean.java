/*
 * Holds one store as the near-store screens pass it around: ids, names, position, distance, type,
 * address and two flags, all kept as plain strings. It has no logic, only getters, setters and a
 * parcel round trip. Because every value is a string, callers parse the coordinates and distance
 * and compare the flags themselves. writeToParcel and CREATOR both walk the ten fields in
 * declaration order, and that shared order is the only thing tying a written value to the field it
 * is read back into.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One store of the near-store list, as the list and the map pass it between screens. Parcel layout
 * is the ten strings in field order.
 */
public class SuningShopBean implements Parcelable {

    //门店编码
    private String storeId;
    //门店名称
    private String storeName;
    //门店经度
    private String gpsLongitude;
    //门店纬度
    private String gpsLatitude;
    //门店距离
    private String storeDistance;
    //是否收藏
    private String isCollect;
    //门店类型
    private String storeType;
    //门店地址
    private String storeAddress;
    //是否支持预约购买
    private String isAppoint;
    //预约购买链接
    private String appointUrl;

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getGpsLongitude() {
        return gpsLongitude;
    }

    public String getGpsLatitude() {
        return gpsLatitude;
    }

    public String getStoreDistance() {
        return storeDistance;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public String getStoreType() {
        return storeType;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public String getIsAppoint() {
        return isAppoint;
    }

    public String getAppointUrl() {
        return appointUrl;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setGpsLongitude(String gpsLongitude) {
        this.gpsLongitude = gpsLongitude;
    }

    public void setGpsLatitude(String gpsLatitude) {
        this.gpsLatitude = gpsLatitude;
    }

    public void setStoreDistance(String storeDistance) {
        this.storeDistance = storeDistance;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public void setStoreType(String storeType) {
        this.storeType = storeType;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public void setIsAppoint(String isAppoint) {
        this.isAppoint = isAppoint;
    }

    public void setAppointUrl(String appointUrl) {
        this.appointUrl = appointUrl;
    }

    @Override
    public int describeContents() {
        // Zero because only strings are written and the object holds no file descriptors.
        return 0;
    }

    /**
     * Null fields are written as null and come back as null, so a partly filled store survives the
     * round trip unchanged.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as createFromParcel reads them.
        dest.writeString(this.getStoreId());
        dest.writeString(this.getStoreName());
        dest.writeString(this.getGpsLongitude());
        dest.writeString(this.getGpsLatitude());
        dest.writeString(this.getStoreDistance());
        dest.writeString(this.getIsCollect());
        dest.writeString(this.getStoreType());
        dest.writeString(this.getStoreAddress());
        dest.writeString(this.getIsAppoint());
        dest.writeString(this.getAppointUrl());
    }

    /**
     * Android finds this field by the name CREATOR when it unparcels the class, so it must keep
     * that name and stay public static final.
     */
    public static final Parcelable.Creator<SuningShopBean> CREATOR = new Parcelable.Creator<SuningShopBean>() {
        @Override
        public SuningShopBean createFromParcel(Parcel source) {
            SuningShopBean shop = new SuningShopBean();
            // Each read must sit at the same position as its write. With ten strings of the same
            // type, a swap such as longitude and latitude compiles and runs, but puts values in
            // the wrong fields with no error.
            shop.setStoreId(source.readString());
            shop.setStoreName(source.readString());
            shop.setGpsLongitude(source.readString());
            shop.setGpsLatitude(source.readString());
            shop.setStoreDistance(source.readString());
            shop.setIsCollect(source.readString());
            shop.setStoreType(source.readString());
            shop.setStoreAddress(source.readString());
            shop.setIsAppoint(source.readString());
            shop.setAppointUrl(source.readString());
            // A new field needs a write and a read added at the same position in both lists.
            return shop;
        }

        @Override
        public SuningShopBean[] newArray(int size) {
            // Returns an array of null slots for the framework to fill.
            return new SuningShopBean[size];
        }
    };

}
