/*
 * Holds one group of cities under a grouping letter and carries it across Android Parcel
 * boundaries. writeToParcel writes the letter and then the city list, and the CREATOR reads them
 * back in that same order, so the two sequences must change together.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CityLetterBean implements Parcelable {

    //城市分组字母
    private String letter;
    //城市列表
    private List<CityInfo> letterList;

    public String getLetter() {
        return letter;
    }

    public List<CityInfo> getLetterList() {
        return letterList;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public void setLetterList(List<CityInfo> letterList) {
        this.letterList = letterList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.getLetter());
        dest.writeList(this.getLetterList());
    }

    public static final Parcelable.Creator<CityLetterBean> CREATOR = new Parcelable.Creator<CityLetterBean>() {
        @Override
        public CityLetterBean createFromParcel(Parcel source) {
            CityLetterBean cityLetterBean = new CityLetterBean();

            cityLetterBean.setLetter(source.readString());

            // The list is created before reading because readList appends into a list it is given;
            // a list written as null therefore comes back as an empty list rather than null.
            List<CityInfo> cityInfoList = new ArrayList<>();
            cityLetterBean.setLetterList(cityInfoList);
            source.readList(cityLetterBean.getLetterList(), cityLetterBean.getClass().getClassLoader());

            return cityLetterBean;
        }

        @Override
        public CityLetterBean[] newArray(int size) {
            return new CityLetterBean[size];
        }
    };

}
