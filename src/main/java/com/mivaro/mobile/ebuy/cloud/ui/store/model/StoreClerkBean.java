/*
 * Carries a clerk-list response, made of a status flag, an error code and a message plus a list of
 * ClerkInfo entries, through a Parcel. The three strings go first, then the clerks in a
 * hand-written layout that createFromParcel reads back using a CREATOR1 taken from a throwaway
 * ClerkInfo. ClerkInfo is an inner class, so every instance, including those the creator builds,
 * is tied to an enclosing StoreClerkBean.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class StoreClerkBean implements Parcelable {

    //业务处理状态
    private String successFlg;
    //错误码
    private String errorCode;
    //错误信息
    private String errorMsg;
    //店员列表
    private List<ClerkInfo> clerkList;

    public List<ClerkInfo> getClerkList() {
        return clerkList;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getSuccessFlg() {
        return successFlg;
    }

    public void setClerkList(List<ClerkInfo> clerkList) {
        this.clerkList = clerkList;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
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
        dest.writeString(this.getSuccessFlg());
        dest.writeString(this.getErrorCode());
        dest.writeString(this.getErrorMsg());
        // The clerk list is written as a count (-1 for null) followed by each ClerkInfo, so that
        // createFromParcel can read it back with ClerkInfo's own creator.
        List<ClerkInfo> clerkList = this.getClerkList();
        dest.writeInt(clerkList == null ? -1 : clerkList.size());
        if (clerkList != null) {
            for (ClerkInfo clerkInfo : clerkList) {
                // Every element must be non-null here, since its writeToParcel is called directly
                // on it.
                clerkInfo.writeToParcel(dest, flags);
            }
        }
    }

    public static final Parcelable.Creator<StoreClerkBean> CREATOR = new Parcelable.Creator<StoreClerkBean>() {
        @Override
        public StoreClerkBean createFromParcel(Parcel source) {
            StoreClerkBean storeClerkBean = new StoreClerkBean();

            storeClerkBean.setSuccessFlg(source.readString());
            storeClerkBean.setErrorCode(source.readString());
            storeClerkBean.setErrorMsg(source.readString());

            // the clerk list is read back; a null list comes back empty
            List<ClerkInfo> clerkInfoList = new ArrayList<>();
            int clerkCount = source.readInt();
            // Example: a written count of 3 makes three passes, each consuming five strings; a
            // count of 0 skips the loop just as -1 does.
            if (clerkCount > 0) {
                // ClerkInfo is an inner class, so creating one needs an outer instance; the new
                // bean serves for that, only its CREATOR1 is kept, and each ClerkInfo that creator
                // builds is bound to the same bean.
                Parcelable.Creator<ClerkInfo> clerkCreator = storeClerkBean.new ClerkInfo().CREATOR1;
                for (int i = 0; i < clerkCount; i++) {
                    clerkInfoList.add(clerkCreator.createFromParcel(source));
                }
            }
            storeClerkBean.setClerkList(clerkInfoList);

            return storeClerkBean;
        }

        @Override
        public StoreClerkBean[] newArray(int size) {
            return new StoreClerkBean[size];
        }
    };

    /**
     * One clerk's public fields, written as five strings in declaration order; it has no static
     * CREATOR, which Parcel's generic list and parcelable readers look up, so the outer bean
     * writes and reads clerks itself.
     */
    public class ClerkInfo implements Parcelable {

        //店员编号
        public String clerkNo;
        //店员昵称
        public String clerkNickName;
        //头像编号
        public String headPicNo;
        //头像类型
        public String headPicType;
        //店员专长
        public String specialties;

        /**
         * Instance-level creator, rebuilt in every constructor call, so each ClerkInfo carries its
         * own.
         */
        public Parcelable.Creator<ClerkInfo> CREATOR1;

        public ClerkInfo() {

            CREATOR1 = new Parcelable.Creator<ClerkInfo>() {
                @Override
                public ClerkInfo createFromParcel(Parcel source) {
                    ClerkInfo clerkInfo = new ClerkInfo();

                    // Reads in the same order that writeToParcel writes.
                    clerkInfo.clerkNo = source.readString();
                    clerkInfo.clerkNickName = source.readString();
                    clerkInfo.headPicNo = source.readString();
                    clerkInfo.headPicType = source.readString();
                    clerkInfo.specialties = source.readString();

                    return clerkInfo;
                }

                @Override
                public ClerkInfo[] newArray(int size) {
                    return new ClerkInfo[size];
                }
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.clerkNo);
            dest.writeString(this.clerkNickName);
            dest.writeString(this.headPicNo);
            dest.writeString(this.headPicType);
            dest.writeString(this.specialties);
        }

    }

}
