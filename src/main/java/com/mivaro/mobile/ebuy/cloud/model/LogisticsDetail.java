/*
 * Holds one delivery record as four strings (address, date, quantity and signed-for item text),
 * with a getter and a setter for each. Nothing parses or validates the values, and any field never
 * set reads as null.
 */
package com.mivaro.mobile.ebuy.cloud.model;

public class LogisticsDetail {

    private String deliveryAddress; // 收货地址
    private String deliveryDate; // 收货日期
    /**
     * The quantity is text, so a caller summing or comparing quantities must parse it and handle
     * null or non-numeric values.
     */
    private String deliveryQuantity; // 数量
    private String itemInfo; // 签收商品信息

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getDeliveryQuantity() {
        return deliveryQuantity;
    }

    /**
     * @return the itemInfo
     */
    public String getItemInfo() {
        return itemInfo;
    }

    /**
     * @param deliveryAddress
     *            要设置的 deliveryAddress
     */
    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    /**
     * @param deliveryDate
     *            要设置的 deliveryDate
     */
    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    /**
     * @param deliveryQuantity
     *            要设置的 deliveryQuantity
     */
    public void setDeliveryQuantity(String deliveryQuantity) {
        this.deliveryQuantity = deliveryQuantity;
    }

    /**
     * @param itemInfo
     *            要设置的 itemInfo
     */
    public void setItemInfo(String itemInfo) {
        this.itemInfo = itemInfo;
    }

}
