/*
 * Rebuilds a BalanceProductInfo by reading goodsName, price and num in the exact order
 * writeToParcel wrote them and assigning the package-private fields directly; reordering either
 * side puts values into the wrong fields.
 */
package com.mivaro.mobile.ebuy.cloud.model.balance;

import android.os.Parcel;
import android.os.Parcelable;

class BalanceProductInfoCreator implements Parcelable.Creator<BalanceProductInfo> {

    @Override
    public BalanceProductInfo createFromParcel(Parcel in) {
        BalanceProductInfo balanceProductInfo = new BalanceProductInfo();
        balanceProductInfo.goodsName = in.readString();
        balanceProductInfo.price = in.readString();
        balanceProductInfo.num = in.readString();
        return balanceProductInfo;
    }

    @Override
    public BalanceProductInfo[] newArray(int size) {
        return null;
    }

}
