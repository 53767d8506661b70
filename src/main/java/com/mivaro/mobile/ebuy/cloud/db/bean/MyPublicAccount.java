/*
 * Carries one account record as nine nullable strings that Android can pass between components
 * inside a Parcel. writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel
 * reads them back in that same order through the setters. The two sequences must change together:
 * adding, removing or reordering a field on one side only shifts every later value into the wrong
 * field. The class has only the implicit no-argument constructor, which CREATOR relies on.
 */
package com.mivaro.mobile.ebuy.cloud.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MyPublicAccount implements Parcelable {
    private String userId;
    private String followStatus;
    private String sysHeadPicFlag;
    private String signature;
    private String sysHeadPicNum;
    private String userRemarkName;
    private String userNickName;
    private String userType;
    private String certificationInfo;


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(String followStatus) {
        this.followStatus = followStatus;
    }

    public String getSysHeadPicFlag() {
        return sysHeadPicFlag;
    }

    public void setSysHeadPicFlag(String sysHeadPicFlag) {
        this.sysHeadPicFlag = sysHeadPicFlag;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSysHeadPicNum() {
        return sysHeadPicNum;
    }

    public void setSysHeadPicNum(String sysHeadPicNum) {
        this.sysHeadPicNum = sysHeadPicNum;
    }

    public String getUserRemarkName() {
        return userRemarkName;
    }

    public void setUserRemarkName(String userRemarkName) {
        this.userRemarkName = userRemarkName;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getCertificationInfo() {
        return certificationInfo;
    }

    public void setCertificationInfo(String certificationInfo) {
        this.certificationInfo = certificationInfo;
    }


    @Override
    public int describeContents() {
        // Returns 0 because every field is a plain string and none is a file descriptor needing
        // special marshalling.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the parcel layout, with userId first and certificationInfo ninth;
        // writeString accepts null, so unset fields come back as null.
        dest.writeString(getUserId());
        dest.writeString(getFollowStatus());
        dest.writeString(getSysHeadPicFlag());
        dest.writeString(getSignature());
        dest.writeString(getSysHeadPicNum());
        dest.writeString(getUserRemarkName());
        dest.writeString(getUserNickName());
        dest.writeString(getUserType());
        dest.writeString(getCertificationInfo());
    }

    /**
     * Android looks up a public static field named exactly CREATOR to rebuild Parcelable objects,
     * so this field's name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<MyPublicAccount> CREATOR = new Parcelable.Creator<MyPublicAccount>() {

        @Override
        public MyPublicAccount createFromParcel(Parcel source) {
            // Each readString consumes the next string in write order, so these nine reads must
            // mirror writeToParcel one for one.
            MyPublicAccount data = new MyPublicAccount();
            data.setUserId(source.readString());
            data.setFollowStatus(source.readString());
            data.setSysHeadPicFlag(source.readString());
            data.setSignature(source.readString());
            data.setSysHeadPicNum(source.readString());
            data.setUserRemarkName(source.readString());
            data.setUserNickName(source.readString());
            data.setUserType(source.readString());
            data.setCertificationInfo(source.readString());
            return data;
        }

        @Override
        public MyPublicAccount[] newArray(int size) {
            // Returns an array of nulls of the requested length, used when a Parcel holds an array
            // of these objects.
            return new MyPublicAccount[size];
        }
    };
}
