/*
 * Holds one city's name, id, sort key and coordinates as strings and parcels them for passing
 * between Android components. writeToParcel uses the order name, sort key, id, longitude,
 * latitude, which differs from the order the fields are declared in. CityModelCreator reads in
 * that same order, so any change there must be mirrored.
 */
package com.mivaro.mobile.ebuy.cloud.model.group;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 城市信息
 */
public class CityModel implements Parcelable{
    String mCityName;
    String mCityId;
    String mNameSort;
    String mLongitude;
    String mLatitude;

    /**
     * Coordinates are kept as text, so callers must parse them before doing any arithmetic.
     */
    public String getmLongitude() {
        return mLongitude;
    }

    public String getmLatitude() {
        return mLatitude;
    }

    public String getCityName() {
        return mCityName;
    }

    public String getNameSort() {
        return mNameSort;
    }

    public String getCityId() {
        return mCityId;
    }

    public void setCityId(String mCityId) {
        this.mCityId = mCityId;
    }

    public void setCityName(String mCityName) {
        this.mCityName = mCityName;
    }

    public void setNameSort(String mNameSort) {
        this.mNameSort = mNameSort;
    }

    public void setmLatitude(String mLatitude) {
        this.mLatitude = mLatitude;
    }

    public void setmLongitude(String mLongitude) {
        this.mLongitude = mLongitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCityName);
        dest.writeString(mNameSort);
        dest.writeString(mCityId);
        dest.writeString(mLongitude);
        dest.writeString(mLatitude);
    }
    
    public static final Creator<CityModel> CREATOR = new CityModelCreator();
}
