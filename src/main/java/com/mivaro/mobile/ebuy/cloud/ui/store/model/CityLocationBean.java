/*
 * A plain holder with getters and setters and no logic. It is not Parcelable, so it is not passed
 * through intents the way the other store models are.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store.model;

/**
 * The city of the last location fix, kept as JSON by LocationCache: city name, city code and the
 * coordinates.
 */
public class CityLocationBean {

    //城市名称
    private String cityName;
    //城市编码
    private String cityCode;
    //经度
    private double longitude;
    //纬度
    private double latitude;

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    /**
     * The coordinates are doubles, so an unset one reads as 0.0 rather than null, unlike the two
     * string fields.
     */
    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

}
