/*
 * Rebuilds a CityModel by reading five strings in the order writeToParcel writes them (name, sort
 * key, id, longitude, latitude) and assigning the package-private fields directly.
 */
package com.mivaro.mobile.ebuy.cloud.model.group;

import android.os.Parcel;
import android.os.Parcelable;

class CityModelCreator implements Parcelable.Creator<CityModel> {

    @Override
    public CityModel createFromParcel(Parcel source) {
        CityModel cityModel = new CityModel();
        cityModel.mCityName = source.readString();
        cityModel.mNameSort = source.readString();
        cityModel.mCityId = source.readString();
        cityModel.mLongitude = source.readString();
        cityModel.mLatitude = source.readString();
        return cityModel;
    }

    @Override
    public CityModel[] newArray(int size) {
        return null;
    }

}
