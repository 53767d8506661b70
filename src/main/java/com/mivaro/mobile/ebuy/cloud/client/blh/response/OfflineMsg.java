/*
 * Parcelable holder of one offline message's text, passed between components as a single string.
 */
package com.mivaro.mobile.ebuy.cloud.client.blh.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一条会话离线消息（包的XML原文）
 */
public class OfflineMsg implements Parcelable {

    /**
     * Set only by CREATOR and never by a setter, so an instance built directly has null content.
     */
    private String content;

    /**
     * Reads exactly the one string that writeToParcel writes; adding a field needs matching
     * changes in both places.
     */
    public static final Parcelable.Creator<OfflineMsg> CREATOR = new Parcelable.Creator<OfflineMsg>() {

        @Override
        public OfflineMsg createFromParcel(Parcel source) {
            OfflineMsg msg = new OfflineMsg();
            msg.content = source.readString();
            return msg;
        }

        @Override
        public OfflineMsg[] newArray(int size) {
            return new OfflineMsg[size];
        }
    };

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
    }
}
