/*
 * Bundles three status strings with a list of YQRecordBean coupon records and passes them through
 * a Parcel. writeToParcel writes the strings first and then the list. createFromParcel reads them
 * in that order and fills a new list.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class YQRecordListBean implements Parcelable {

    private String errorCode;

    private String errorMsg;

    private String successFlg;

    /**
     * The setter and getter share this list reference with the caller, because nothing here copies
     * it.
     */
    private List<YQRecordBean> couponList;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getSuccessFlg() {
        return successFlg;
    }

    public void setSuccessFlg(String successFlg) {
        this.successFlg = successFlg;
    }

    public List<YQRecordBean> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<YQRecordBean> couponList) {
        this.couponList = couponList;
    }

    public static final Parcelable.Creator<YQRecordListBean> CREATOR = new Parcelable.Creator<YQRecordListBean>() {
        @Override
        public YQRecordListBean createFromParcel(Parcel in) {
            YQRecordListBean vipCardBean = new YQRecordListBean();
            vipCardBean.setErrorCode(in.readString());
            vipCardBean.setErrorMsg(in.readString());
            vipCardBean.setSuccessFlg(in.readString());
            // readList appends into the list it is given, so a new empty ArrayList is set first.
            // If the list was written as null, it is read back as empty, not null.
            vipCardBean.setCouponList(new ArrayList<YQRecordBean>());
            // The class loader of YQRecordListBean is passed so that readList can resolve the
            // class of each element written by writeList.
            in.readList(vipCardBean.getCouponList(), vipCardBean.getClass().getClassLoader());
            return vipCardBean;
        }

        @Override
        public YQRecordListBean[] newArray(int size) {
            return new YQRecordListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getErrorCode());
        dest.writeString(getErrorMsg());
        dest.writeString(getSuccessFlg());
        dest.writeList(getCouponList());
    }
}
