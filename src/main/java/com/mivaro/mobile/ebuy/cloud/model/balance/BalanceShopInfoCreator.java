/*
 * Restores a BalanceShopInfo from a Parcel in the order writeToParcel used: three strings, then
 * the product list. readList appends the elements into a fresh ArrayList. It uses
 * BalanceProductInfo's class loader to find the element class and its CREATOR.
 */
package com.mivaro.mobile.ebuy.cloud.model.balance;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

class BalanceShopInfoCreator implements Parcelable.Creator<BalanceShopInfo> {

    @Override
    public BalanceShopInfo createFromParcel(Parcel in) {
        BalanceShopInfo balanceShopInfo = new BalanceShopInfo();
        balanceShopInfo.supplierCode = in.readString();
        balanceShopInfo.supplierName = in.readString();
        balanceShopInfo.freight = in.readString();
        balanceShopInfo.balanceProductInfoList = new ArrayList<BalanceProductInfo>();
        in.readList(balanceShopInfo.balanceProductInfoList, BalanceProductInfo.class.getClassLoader());
        return balanceShopInfo;
    }

    @Override
    public BalanceShopInfo[] newArray(int size) {
        return null;
    }
}
