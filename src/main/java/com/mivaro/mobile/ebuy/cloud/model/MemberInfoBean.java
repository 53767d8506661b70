/*
 * Holds a member sign-in and points reply as seven nullable strings and carries it through an
 * Android Parcel. writeToParcel writes the fields in one fixed sequence, and
 * CREATOR.createFromParcel builds a fresh instance and reads them back through the setters in that
 * same sequence, so the two must change together.
 */
package com.mivaro.mobile.ebuy.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberInfoBean implements Parcelable {
    /**
     * Android finds this field by name when unparceling, so it has to stay public, static and
     * called CREATOR.
     */
    public static final Parcelable.Creator<MemberInfoBean> CREATOR = new Parcelable.Creator<MemberInfoBean>() {
        public MemberInfoBean createFromParcel(Parcel parcel) {
            MemberInfoBean bean = new MemberInfoBean();
            // Read in the same order as writeToParcel writes
            bean.setErrorCode(parcel.readString());
            bean.setErrorMsg(parcel.readString());
            bean.setSuccessFlg(parcel.readString());
            bean.setContinueSigninDays(parcel.readString());
            bean.setNextPointsQuantity(parcel.readString());
            bean.setSignInFlag(parcel.readString());
            bean.setTotalQuantity(parcel.readString());
            return bean;
        }

        // Only allocates an array of the requested length; every slot starts out null.
        public MemberInfoBean[] newArray(int i) {
            return new MemberInfoBean[i];
        }
    };
    private String continueSigninDays;
    private String errorCode;
    private String errorMsg;
    private String nextPointsQuantity;
    private String signInFlag;
    private String successFlg;
    private String totalQuantity;

    /**
     * Returns 0 because only strings are written, and none of them is a file descriptor that would
     * need the special flag.
     */
    public int describeContents() {
        return 0;
    }

    public String getContinueSigninDays() {
        return this.continueSigninDays;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }

    public String getNextPointsQuantity() {
        return this.nextPointsQuantity;
    }

    public String getSignInFlag() {
        return this.signInFlag;
    }

    public String getSuccessFlg() {
        return this.successFlg;
    }

    public String getTotalQuantity() {
        return this.totalQuantity;
    }

    public void setContinueSigninDays(String str) {
        this.continueSigninDays = str;
    }

    public void setErrorCode(String str) {
        this.errorCode = str;
    }

    public void setErrorMsg(String str) {
        this.errorMsg = str;
    }

    public void setNextPointsQuantity(String str) {
        this.nextPointsQuantity = str;
    }

    public void setSignInFlag(String str) {
        this.signInFlag = str;
    }

    public void setSuccessFlg(String str) {
        this.successFlg = str;
    }

    public void setTotalQuantity(String str) {
        this.totalQuantity = str;
    }

    /**
     * The flags argument is ignored. Each field goes out as a string, and a null field comes back
     * as null because readString returns null for it. A new field needs a write appended here and
     * a read at the same position in createFromParcel, or every later field shifts by one slot.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(getErrorCode());
        parcel.writeString(getErrorMsg());
        parcel.writeString(getSuccessFlg());
        parcel.writeString(getContinueSigninDays());
        parcel.writeString(getNextPointsQuantity());
        parcel.writeString(getSignInFlag());
        parcel.writeString(getTotalQuantity());
    }
}
