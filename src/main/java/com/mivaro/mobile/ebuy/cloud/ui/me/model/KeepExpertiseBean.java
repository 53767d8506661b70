/*
 * Holds only a response status: error code, message and success flag, all as strings. It is
 * Parcelable, with the parcel order errorCode, errorMsg, successFlg. That order differs from the
 * declaration order, where successFlg comes first. createFromParcel reads in the parcel order, so
 * each value lands in the right field.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me.model;

import android.os.Parcel;
import android.os.Parcelable;

public class KeepExpertiseBean implements Parcelable {

    /**
     * Declared first but written to the parcel last.
     */
    private String successFlg;

    private String errorCode;

    private String errorMsg;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getSuccessFlg() {
        return successFlg;
    }

    public void setSuccessFlg(String successFlg) {
        this.successFlg = successFlg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Three writes in this order; any reordering must be matched in createFromParcel.
        dest.writeString(getErrorCode());
        dest.writeString(getErrorMsg());
        dest.writeString(getSuccessFlg());
    }

    public static final Parcelable.Creator<KeepExpertiseBean> CREATOR = new Creator<KeepExpertiseBean>() {

        @Override
        public KeepExpertiseBean[] newArray(int size) {
            return new KeepExpertiseBean[size];
        }

        @Override
        public KeepExpertiseBean createFromParcel(Parcel source) {
            // The reads follow writeToParcel's order, so successFlg is read third even though it
            // is declared first.
            KeepExpertiseBean keepExperties = new KeepExpertiseBean();
            keepExperties.setErrorCode(source.readString());
            keepExperties.setErrorMsg(source.readString());
            keepExperties.setSuccessFlg(source.readString());
            return keepExperties;
        }
    };

}
