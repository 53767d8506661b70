/*
 * Describes one store activity (image, type, description, participant count, start and end, target
 * link) with every field held as a String, and copies it through a Parcel. writeToParcel writes
 * the seven strings in a fixed order and the CREATOR reads them back in that order into a new
 * instance. Adding, removing or reordering a field means changing both sequences identically;
 * otherwise each value lands in its neighbour's field.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StoreActiveBean implements Parcelable {

    //活动图片地址
    private String imgUrl;
    //活动类型
    private String actType;
    //活动描述
    private String actDesc;
    //参与人数
    private String joinPersonNum;
    //开始时间
    private String beginDate;
    //结束时间
    private String endDate;
    //目标url
    private String targetUrl;

    public String getActDesc() {
        return actDesc;
    }

    public String getActType() {
        return actType;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * The participant count is kept as text; nothing in this class parses or checks it.
     */
    public String getJoinPersonNum() {
        return joinPersonNum;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setActDesc(String actDesc) {
        this.actDesc = actDesc;
    }

    public void setActType(String actType) {
        this.actType = actType;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setJoinPersonNum(String joinPersonNum) {
        this.joinPersonNum = joinPersonNum;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.getImgUrl());
        dest.writeString(this.getActType());
        dest.writeString(this.getActDesc());
        dest.writeString(this.getJoinPersonNum());
        dest.writeString(this.getBeginDate());
        dest.writeString(this.getEndDate());
        dest.writeString(this.getTargetUrl());
    }

    public static final Parcelable.Creator<StoreActiveBean> CREATOR = new Parcelable.Creator<StoreActiveBean>() {
        @Override
        public StoreActiveBean createFromParcel(Parcel source) {
            StoreActiveBean storeActiveBean = new StoreActiveBean();

            // Read order mirrors writeToParcel one for one; a mismatch shifts every following
            // field instead of failing.
            storeActiveBean.setImgUrl(source.readString());
            storeActiveBean.setActType(source.readString());
            storeActiveBean.setActDesc(source.readString());
            storeActiveBean.setJoinPersonNum(source.readString());
            storeActiveBean.setBeginDate(source.readString());
            storeActiveBean.setEndDate(source.readString());
            storeActiveBean.setTargetUrl(source.readString());

            return storeActiveBean;
        }

        @Override
        public StoreActiveBean[] newArray(int size) {
            return new StoreActiveBean[size];
        }
    };

}
