/*
 * Plain holder for one area's code and name, filled through setters; both fields stay null until
 * set.
 */
package com.mivaro.mobile.ebuy.cloud.model;

/**
 * One area of the area list: its code and name.
 */
public class AreaModel {

    private String areaCode;
    private String areaName;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
