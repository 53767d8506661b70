/*
 * Rebuilds a UnitGroupBean by reading thirteen strings in the exact order writeToParcel writes
 * them: id, warm-up, start, end and current time, then entry id, name, prices, quantity, discount,
 * saving and status flag. It assigns the fields directly. Adding, dropping or moving a read here
 * shifts every later field, so the write and read sequences must stay aligned.
 */
package com.mivaro.mobile.ebuy.cloud.model.group;

import android.os.Parcel;
import android.os.Parcelable;

class UnitGroupBeanCreator implements Parcelable.Creator<UnitGroupBean> {

    @Override
    public UnitGroupBean createFromParcel(Parcel source) {
        UnitGroupBean b = new UnitGroupBean();
        b.mGrpPurId = source.readString();
        b.mWarmupTime = source.readString();
        b.mStartTime = source.readString();
        b.mEndTime = source.readString();
        b.mCurrentTime = source.readString();
        b.mCatentryId = source.readString();
        b.mProductName = source.readString();
        b.mDisplayPrice = source.readString();
        b.mTotalQty = source.readString();
        b.mNetPrice = source.readString();
        b.mPercentage = source.readString();
        b.mAdjustAmount = source.readString();
        b.mStartFlag = source.readString();
        return b;
    }

    @Override
    public UnitGroupBean[] newArray(int size) {
        return null;
    }
}
