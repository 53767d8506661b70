/*
 * Wraps a store-detail response, made of a status flag, an error code and a message plus one
 * StoreInfoBean, and moves it through a Parcel, writing and reading the three strings and then the
 * nested store in the same order.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StoreDetailBean implements Parcelable {

    //业务处理状态
    private String successFlg;
    //错误码
    private String errorCode;
    //错误信息
    private String errorMsg;
    //门店详情
    private StoreInfoBean storeInfo;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public StoreInfoBean getStoreInfo() {
        return storeInfo;
    }

    public String getSuccessFlg() {
        return successFlg;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setStoreInfo(StoreInfoBean storeInfo) {
        this.storeInfo = storeInfo;
    }

    public void setSuccessFlg(String successFlg) {
        this.successFlg = successFlg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.getSuccessFlg());
        dest.writeString(this.getErrorCode());
        dest.writeString(this.getErrorMsg());
        // writeParcelable stores the class name before the object's data, and a null store is
        // recorded as null; the flags passed on are 0.
        dest.writeParcelable(this.getStoreInfo(), 0);
    }

    public static final Parcelable.Creator<StoreDetailBean> CREATOR = new Parcelable.Creator<StoreDetailBean>() {
        @Override
        public StoreDetailBean createFromParcel(Parcel source) {
            StoreDetailBean storeDetailBean = new StoreDetailBean();

            storeDetailBean.setSuccessFlg(source.readString());
            storeDetailBean.setErrorCode(source.readString());
            storeDetailBean.setErrorMsg(source.readString());
            // The class loader is used to resolve StoreInfoBean's CREATOR from the written class
            // name; unlike the list fields in the sibling beans, a null store comes back as null.
            storeDetailBean.setStoreInfo((StoreInfoBean) source.readParcelable(storeDetailBean.getClass().getClassLoader()));

            return storeDetailBean;
        }

        @Override
        public StoreDetailBean[] newArray(int size) {
            return new StoreDetailBean[size];
        }
    };

}
