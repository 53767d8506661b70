/*
 * Plain holder of public code and name pairs for province, city, district, street and shop, set
 * and read directly with no accessors or checks.
 */
package com.mivaro.mobile.ebuy.cloud.model.persistent;

/**
 * 位置数据
 *
 */
public class Area {
    /** 省 */
    public String provinceCode;
    public String provinceName;
    /** 市 */
    public String cityCode;
    public String cityName;
    /** 区 */
    public String districtCode;
    public String districtName;
    /** 街道 */
    public String streetCode;
    public String streetName;
    /** 门店 */
    public String shopCode;
    public String shopName;
}
