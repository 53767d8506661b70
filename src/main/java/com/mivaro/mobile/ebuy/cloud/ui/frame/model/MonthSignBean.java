/*
 * Holds one day's sign entry as three strings: an event timestamp, a sign flag and a points
 * quantity. SignCalendarBean keeps a list of these. It parcels the fields and CREATOR restores
 * them in a matching order.
 */
package com.mivaro.mobile.ebuy.cloud.ui.frame.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MonthSignBean implements Parcelable{
    private String eventTs;
    private String ifSignFlg;
    private String pointsQuantity;

    public int describeContents(){
        return 0;
    }

    public String getEventTs(){
        return this.eventTs;
    }
    public String getIfSignFlg(){
        return this.ifSignFlg;
    }
    public String getPointsQuantity(){
        return this.pointsQuantity;
    }
    public void setEventTs(String eventTs){
        this.eventTs = eventTs;
    }
    public void setIfSignFlg(String ifSignFlg){
        this.ifSignFlg = ifSignFlg;
    }
    public void setPointsQuantity(String pointsQuantity){
        this.pointsQuantity = pointsQuantity;
    }
    /**
     * The write order is eventTs, pointsQuantity and then ifSignFlg, which differs from the order
     * the fields are declared in. createFromParcel follows this write order, not the declaration
     * order.
     */
    public void writeToParcel(Parcel parcel, int flags){
        parcel.writeString(getEventTs());
        parcel.writeString(getPointsQuantity());
        parcel.writeString(getIfSignFlg());
    }

    public static final Parcelable.Creator<MonthSignBean> CREATOR = new Parcelable.Creator<MonthSignBean>() {
        @Override
        public MonthSignBean createFromParcel(Parcel in) {
            MonthSignBean bean = new MonthSignBean();
            bean.setEventTs(in.readString());
            bean.setPointsQuantity(in.readString());
            bean.setIfSignFlg(in.readString());
            return bean;
        }

        @Override
        public MonthSignBean[] newArray(int size) {
            return new MonthSignBean[size];
        }
    };
}
