/*
 * Holds an activity flag, an activity id and a visit URL as strings and copies them through a
 * Parcel. writeToParcel writes activityFlg, then activityId, then visitUrl, and createFromParcel
 * reads them into a new instance in that same order.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TrickyGameBean implements Parcelable {

    private String activityFlg;

    private String activityId;

    /**
     * Stored as given. This class does not check that the value is a well-formed URL, and it does
     * not check for null.
     */
    private String visitUrl;

    public String getActivityFlg() {
        return activityFlg;
    }

    public void setActivityFlg(String activityFlg) {
        this.activityFlg = activityFlg;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getVisitUrl() {
        return visitUrl;
    }

    public void setVisitUrl(String visitUrl) {
        this.visitUrl = visitUrl;
    }

    public static final Parcelable.Creator<TrickyGameBean> CREATOR = new Parcelable.Creator<TrickyGameBean>() {
        @Override
        public TrickyGameBean createFromParcel(Parcel in) {
            TrickyGameBean bean = new TrickyGameBean();
            // The three reads depend on position. A new field must be written and read at the same
            // place on both sides, or every later value shifts.
            bean.setActivityFlg(in.readString());
            bean.setActivityId(in.readString());
            bean.setVisitUrl(in.readString());

            return bean;
        }

        @Override
        public TrickyGameBean[] newArray(int size) {
            return new TrickyGameBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getActivityFlg());
        dest.writeString(getActivityId());
        dest.writeString(getVisitUrl());
    }
}
