/*
 * Wraps a city-list response, made of a status flag, an error code and a message plus the cities
 * grouped by letter, and moves it through a Parcel. writeToParcel emits the three strings and then
 * the grouped list, and the CREATOR reads them in the same order. Each CityLetterBean in the list
 * is written and rebuilt through its own parcel methods, so the nesting goes two levels deep.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CityListBean implements Parcelable {

    //业务处理状态
    private String successFlg;
    //错误码
    private String errorCode;
    //错误信息
    private String errorMsg;
    //城市列表
    private List<CityLetterBean> cityList;

    public List<CityLetterBean> getCityList() {
        return cityList;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getSuccessFlg() {
        return successFlg;
    }

    public void setCityList(List<CityLetterBean> cityList) {
        this.cityList = cityList;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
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
        // Each list element is written with its type tag by Parcel's generic value encoding, so
        // readList below can find the element's CREATOR through the class loader it is given.
        dest.writeList(this.getCityList());
    }

    public static final Parcelable.Creator<CityListBean> CREATOR = new Parcelable.Creator<CityListBean>() {
        @Override
        public CityListBean createFromParcel(Parcel source) {
            CityListBean cityListBean = new CityListBean();

            cityListBean.setSuccessFlg(source.readString());
            cityListBean.setErrorCode(source.readString());
            cityListBean.setErrorMsg(source.readString());

            // Reading into a fresh ArrayList means a null cityList on the writing side arrives as
            // an empty list.
            List<CityLetterBean> cityLetterBeanList = new ArrayList<>();
            cityListBean.setCityList(cityLetterBeanList);
            source.readList(cityListBean.getCityList(), cityListBean.getClass().getClassLoader());

            return cityListBean;
        }

        @Override
        public CityListBean[] newArray(int size) {
            return new CityListBean[size];
        }
    };

}
