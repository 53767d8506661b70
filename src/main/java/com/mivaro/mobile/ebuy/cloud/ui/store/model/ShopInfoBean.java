/*
 * Carries a shop's id, name, picture URL, type and department code through a Parcel as five
 * strings. ActiveDetailActivity reads it from the "shopInfoBean" extra and uses the name for its
 * text and the id to open the store. The object has no logic beyond getters, setters and the
 * parcel round trip.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The shop an activity belongs to, as the activity detail screen takes it: id, name, logo, type and department, parcelled in that order.
 */
public class ShopInfoBean implements Parcelable {

    //店铺编码
    private String shopId;
    //店铺名称
    private String shopName;
    //店铺图片
    private String picUrl;
    //店铺类型
    private String shopType;
    //部门编码
    private String departmentId;

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getShopType() {
        return shopType;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    @Override
    public int describeContents() {
        // Zero because only strings are written and the object holds no file descriptors.
        return 0;
    }

    /**
     * Null fields survive the round trip, since writeString accepts null and readString returns
     * it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as createFromParcel reads them.
        dest.writeString(this.getShopId());
        dest.writeString(this.getShopName());
        dest.writeString(this.getPicUrl());
        dest.writeString(this.getShopType());
        dest.writeString(this.getDepartmentId());
    }

    /**
     * Android looks up this public static field by the name CREATOR when it unparcels the class,
     * so the field must keep that name and stay public static final.
     */
    public static final Parcelable.Creator<ShopInfoBean> CREATOR = new Parcelable.Creator<ShopInfoBean>() {
        @Override
        public ShopInfoBean createFromParcel(Parcel source) {
            ShopInfoBean shopInfoBean = new ShopInfoBean();
            // Adding a field needs a write and a read at the same position in both lists.
            // Otherwise every later string shifts into the wrong field, and no error is reported.
            shopInfoBean.setShopId(source.readString());
            shopInfoBean.setShopName(source.readString());
            shopInfoBean.setPicUrl(source.readString());
            shopInfoBean.setShopType(source.readString());
            shopInfoBean.setDepartmentId(source.readString());
            return shopInfoBean;
        }

        @Override
        public ShopInfoBean[] newArray(int size) {
            // Returns an array of null slots for the framework to fill.
            return new ShopInfoBean[size];
        }
    };

}
