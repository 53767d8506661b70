/*
 * Holds a city's code and name and carries them between screens through a Parcel. writeToParcel
 * and CREATOR must write and read the two strings in the same order. If they are swapped on one
 * side only, code and name trade places with no error.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One city of a letter group in the city list: code and name, parcelled in that order.
 */
public class CityInfo implements Parcelable {

    //城市编码
    private String cityCode;
    //城市名称
    private String cityName;

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    @Override
    public int describeContents() {
        // Zero because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as createFromParcel reads them.
        dest.writeString(this.getCityCode());
        dest.writeString(this.getCityName());
    }

    /**
     * Android looks up this public static field by the name CREATOR when it unparcels the class.
     * Null strings come back as null.
     */
    public static final Parcelable.Creator<CityInfo> CREATOR = new Parcelable.Creator<CityInfo>() {
        @Override
        public CityInfo createFromParcel(Parcel source) {
            CityInfo cityInfo = new CityInfo();
            cityInfo.setCityCode(source.readString());
            cityInfo.setCityName(source.readString());
            return cityInfo;
        }

        @Override
        public CityInfo[] newArray(int size) {
            // Returns an array of null slots for the framework to fill.
            return new CityInfo[size];
        }
    };

}
