/*
 * Holds one shop's block of the settlement page: supplier code, supplier name, freight and its
 * product list. It parcels this block for passing between Android components. Subclasses fill it
 * from JSON. BalanceShopInfoCreator always rebuilds a plain BalanceShopInfo, so a parceled
 * subclass comes back as the base type.
 */
package com.mivaro.mobile.ebuy.cloud.model.balance;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BalanceShopInfo implements Parcelable {
    /**
     * 商铺supplierCode
     */
    String supplierCode;
    /**
     * 商铺名字
     */
    String supplierName;
    /**
     * 运费
     */
    String freight;
    /**
     * 商品信息
     */
    List<BalanceProductInfo> balanceProductInfoList;

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public List<BalanceProductInfo> getProductInfoList() {
        return balanceProductInfoList;
    }

    public void setProductInfoList(List<BalanceProductInfo> balanceProductInfoList) {
        this.balanceProductInfoList = balanceProductInfoList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(supplierCode);
        dest.writeString(supplierName);
        dest.writeString(freight);
        // The product list is written last, after the three strings; writeList writes each
        // BalanceProductInfo through its own Parcelable path, and BalanceShopInfoCreator must read
        // in this same order.
        dest.writeList(balanceProductInfoList);
    }

    public static final Creator<BalanceShopInfo> CREATOR = new BalanceShopInfoCreator();
}
