/*
 * Wraps a monthly sign-calendar response: the status strings errorCode, errorMsg and successFlg, a
 * month string, and the list of MonthSignBean entries for that month. It is parcelled as the four
 * strings followed by the list. CREATOR restores the parts in the same sequence into a new
 * instance that owns a new ArrayList.
 */
package com.mivaro.mobile.ebuy.cloud.ui.frame.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SignCalendarBean implements Parcelable{
    private String errorCode;
    private String errorMsg;
    /**
     * Kept as the string that was set; nothing here parses it or checks it against the timestamps
     * of the entries.
     */
    private String month;
    private List<MonthSignBean> signEventList;
    private String successFlg;

    public int describeContents(){
        return 0;
    }
    public String getErrorCode(){
        return this.errorCode;
    }
    public String getErrorMsg(){
        return this.errorMsg;
    }
    public String getMonth(){
        return this.month;
    }
    public List<MonthSignBean> getSignEventList(){
        return this.signEventList;
    }
    public String getSuccessFlg(){
        return this.successFlg;
    }
    public void setErrorCode(String errorCode){
        this.errorCode = errorCode;
    }
    public void setErrorMsg(String errorMsg){
        this.errorMsg = errorMsg;
    }
    public void setMonth(String month){
        this.month = month;
    }
    public void setSignEventList(List<MonthSignBean> signEventList){
        this.signEventList = signEventList;
    }
    public void setSuccessFlg(String successFlg){
        this.successFlg = successFlg;
    }
    /**
     * The parcel order is errorCode, errorMsg, successFlg, month, then the list. This is not the
     * declaration order, and createFromParcel must match it.
     */
    public void writeToParcel(Parcel parcel, int flags){
        parcel.writeString(getErrorCode());
        parcel.writeString(getErrorMsg());
        parcel.writeString(getSuccessFlg());
        parcel.writeString(getMonth());
        // Writing the list last lets the reader take the four fixed strings first; each element is
        // parcelled through MonthSignBean.
        parcel.writeList(getSignEventList());
    }

    public static final Parcelable.Creator<SignCalendarBean> CREATOR = new Parcelable.Creator<SignCalendarBean>() {
        @Override
        public SignCalendarBean createFromParcel(Parcel in) {
            SignCalendarBean bean = new SignCalendarBean();
            bean.setErrorCode(in.readString());
            bean.setErrorMsg(in.readString());
            bean.setSuccessFlg(in.readString());
            bean.setMonth(in.readString());
            // The parcelled event list is read back after the four strings.
            List<MonthSignBean> events = new ArrayList<MonthSignBean>();
            // The MonthSignBean class loader is passed so each parcelled element can be rebuilt as
            // that type.
            in.readList(events, MonthSignBean.class.getClassLoader());
            // The restored bean owns this new list and shares no list with the one that was
            // written.
            bean.setSignEventList(events);
            return bean;
        }

        @Override
        public SignCalendarBean[] newArray(int size) {
            return new SignCalendarBean[size];
        }
    };
}
