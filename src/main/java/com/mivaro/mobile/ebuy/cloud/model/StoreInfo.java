/*
 * Describes one physical store, with coordinates, name, location text, opening hours, transport
 * and parking notes, contact, level, distance and a collected flag, and makes it Parcelable so it
 * can travel between Android components. writeToParcel writes two doubles followed by fourteen
 * strings, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * sequence. Outside parcelling, fields are set through setters, and only isCollect has a default.
 */
package com.mivaro.mobile.ebuy.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StoreInfo implements Parcelable{
    /**
     * Longitude is written before latitude; swapping either the write or the read order would
     * quietly exchange the two, so 118.78 and 32.04 would come back as latitude 118.78 and
     * longitude 32.04.
     */
    private double longitude;
    private double latitude;
    private String storeName;
    private String netStoreInfoId;
    private String cityName;
    private String distName;
    private String address;
    private String businessHours;
    private String busLine;
    private String floorLayouts;
    private String symbol;
    private String carPark;
    private String telephone;
    private String storeLevel;
    /**
     * Kept as text, so any sorting or comparing by distance needs the caller to parse it.
     */
    private String distance;
    private String isCollect = "0";//是否收藏 0：未收藏 1：已收藏
    public StoreInfo() {
        super();
    }


    /**
     * Field initializers run before this body, so isCollect is first "0" and then replaced by
     * whatever string was written, which may be null. Reads must follow writeToParcel exactly: a
     * Parcel holds no field names, so reading one string too few shifts every later value.
     */
    public StoreInfo(Parcel in){
        longitude = in.readDouble();
        latitude = in.readDouble();
        storeName = in.readString();
        netStoreInfoId = in.readString();
        cityName = in.readString();
        distName = in.readString();
        address = in.readString();
        businessHours = in.readString();
        busLine = in.readString();
        floorLayouts = in.readString();
        symbol = in.readString();
        carPark = in.readString();
        telephone = in.readString();
        storeLevel = in.readString();
        distance = in.readString();
        isCollect = in.readString();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getNetStoreInfoId() {
        return netStoreInfoId;
    }

    public void setNetStoreInfoId(String netStoreInfoId) {
        this.netStoreInfoId = netStoreInfoId;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBusLine() {
        return busLine;
    }

    public void setBusLine(String busLine) {
        this.busLine = busLine;
    }

    public String getBusinessHours() {
        return businessHours;
    }

    public void setBusinessHours(String businessHours) {
        this.businessHours = businessHours;
    }

    public String getCarPark() {
        return carPark;
    }

    public void setCarPark(String carPark) {
        this.carPark = carPark;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDistName() {
        return distName;
    }

    public void setDistName(String distName) {
        this.distName = distName;
    }

    public String getFloorLayouts() {
        return floorLayouts;
    }

    public void setFloorLayouts(String floorLayouts) {
        this.floorLayouts = floorLayouts;
    }

    public String getStoreLevel() {
        return storeLevel;
    }

    public void setStoreLevel(String storeLevel) {
        this.storeLevel = storeLevel;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }


    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    public int describeContents() {
        return 0;
    }


    /**
     * Format is longitude, latitude, then the fourteen strings from storeName to isCollect; the
     * Parcel constructor depends on this exact order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeString(storeName);
        dest.writeString(netStoreInfoId);
        dest.writeString(cityName);
        dest.writeString(distName);
        dest.writeString(address);
        dest.writeString(businessHours);
        dest.writeString(busLine);
        dest.writeString(floorLayouts);
        dest.writeString(symbol);
        dest.writeString(carPark);
        dest.writeString(telephone);
        dest.writeString(storeLevel);
        dest.writeString(distance);
        dest.writeString(isCollect);
    }


    public static final Parcelable.Creator<StoreInfo> CREATOR = new Creator<StoreInfo>() {
        // Returns an array of the requested length, filled with nulls, for Parcel code that reads
        // arrays of stores.
        public StoreInfo[] newArray(int size) {
            return new StoreInfo[size];
        }

        // Delegates to the Parcel constructor so the read order lives in one place.
        public StoreInfo createFromParcel(Parcel in) {
            return new StoreInfo(in);
        }
    };

}
