/*
 * Pairs a reason string with an isCheck string and passes the pair through a Parcel. isCheck is
 * written first and reason second, and they are read back in that order.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportReasonBean implements Parcelable {

    /**
     * Stored as a String, not a boolean. This class never reads its meaning, and null survives the
     * parcel round trip as null.
     */
    private String isCheck;

    private String reason;

    public String getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(String isCheck) {
        this.isCheck = isCheck;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public static final Parcelable.Creator<ReportReasonBean> CREATOR = new Parcelable.Creator<ReportReasonBean>() {
        @Override
        public ReportReasonBean createFromParcel(Parcel in) {
            ReportReasonBean bean = new ReportReasonBean();
            bean.setIsCheck(in.readString());
            bean.setReason(in.readString());

            return bean;
        }

        @Override
        public ReportReasonBean[] newArray(int size) {
            return new ReportReasonBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because nothing written here is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getIsCheck());
        dest.writeString(getReason());
    }
}
