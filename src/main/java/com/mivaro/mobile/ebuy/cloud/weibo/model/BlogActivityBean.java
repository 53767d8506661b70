/*
 * Holds one activity or share target attached to a blog post and passes it between Android
 * components as a Parcelable: eight strings plus an int share type. The static CREATOR and
 * writeToParcel define one positional layout, so the read order in createFromParcel must stay
 * identical to the write order in writeToParcel. Both isNUll forms count a bean as empty when its
 * activity type is null or "", whatever the other fields hold.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class BlogActivityBean implements Parcelable {

    /**
     * 分享到活动
     */
    public static final int SHARE_TYPE_ACIVITYS = 2;
    public static final int SHARE_TYPE_STORE = 3;
    /**
     * 分享到有声
     */
    public static final int SHARE_TYPE_WEIBO = 1;

    /**
     * 分享到有声后，返回到前端的数据
     */
    public static final int SHARE_TYPE_PUBLIC_MSG = 0;

    private String activityType;

    private String activityUrl;

    private String activityDefaultText;

    private String activityTitle;

    private String activityImgUrl;

    private String expand1;

    private String expand2;

    private String expand3;

    /**
     * Holds one of the SHARE_TYPE_* values. An int field starts at 0, so a bean whose share type
     * is never set reads as SHARE_TYPE_PUBLIC_MSG.
     */
    private int shareType;

    /**
     * Rebuilds a bean by reading fields in exactly the sequence writeToParcel wrote them: default
     * text, type, url, image url, title, the three expand strings, then the int share type.
     * Reordering either side shifts every later value into the wrong field.
     */
    public static final Parcelable.Creator<BlogActivityBean> CREATOR = new Parcelable.Creator<BlogActivityBean>() {
        @Override
        public BlogActivityBean createFromParcel(Parcel in) {
            BlogActivityBean blogActivity = new BlogActivityBean();
            blogActivity.setActivityDefaultText(in.readString());
            blogActivity.setActivityType(in.readString());
            blogActivity.setActivityUrl(in.readString());
            blogActivity.setActivityImgUrl(in.readString());
            blogActivity.setActivityTitle(in.readString());
            blogActivity.setExpand1(in.readString());
            blogActivity.setExpand2(in.readString());
            blogActivity.setExpand3(in.readString());
            blogActivity.setShareType(in.readInt());
            return blogActivity;
        }

        @Override
        public BlogActivityBean[] newArray(int size) {
            return new BlogActivityBean[size];
        }
    };

    /**
     * Null-tolerant emptiness check. It returns true for a null reference or when
     * getActivityType() is null or "" (TextUtils.isEmpty). For example, a bean with a title set
     * but type "" still counts as empty.
     */
    public static boolean isNUll(BlogActivityBean blogActivityBean) {
        if (blogActivityBean == null || TextUtils.isEmpty(blogActivityBean.getActivityType())) {
            return true;
        }
        return false;
    }

    public String getActivityDefaultText() {
        return activityDefaultText;
    }

    public String getActivityImgUrl() {
        return activityImgUrl;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public String getActivityType() {
        return activityType;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public String getExpand1() {
        return expand1;
    }

    public String getExpand2() {
        return expand2;
    }

    public String getExpand3() {
        return expand3;
    }

    public int getShareType() {
        return shareType;
    }

    /**
     * Same test as the static overload, but it needs a non-null receiver; only the activity type
     * decides the result.
     */
    public boolean isNUll() {
        return TextUtils.isEmpty(getActivityType()) ? true : false;
    }

    public void setActivityDefaultText(String activityDefaultText) {
        this.activityDefaultText = activityDefaultText;
    }

    public void setActivityImgUrl(String activityImgUrl) {
        this.activityImgUrl = activityImgUrl;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public void setExpand1(String expand1) {
        this.expand1 = expand1;
    }

    public void setExpand2(String expand2) {
        this.expand2 = expand2;
    }

    public void setExpand3(String expand3) {
        this.expand3 = expand3;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the same sequence createFromParcel reads them, with shareType last as an
     * int; both methods must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getActivityDefaultText());
        dest.writeString(getActivityType());
        dest.writeString(getActivityUrl());
        dest.writeString(getActivityImgUrl());
        dest.writeString(getActivityTitle());
        dest.writeString(getExpand1());
        dest.writeString(getExpand2());
        dest.writeString(getExpand3());
        dest.writeInt(getShareType());
    }
}
