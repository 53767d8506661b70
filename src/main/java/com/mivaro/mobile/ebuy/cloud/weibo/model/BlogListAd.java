/*
 * Carries one advertisement entry as three strings (id, creation time and contents) that travel
 * between components through Parcelable. createFromParcel and writeToParcel use the same id,
 * createTime, contents order. A fresh instance holds null in each field.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 广告
 * 
 */
public class BlogListAd implements Parcelable {

    /**
     * 广告ID
     */
    private String id;

    /**
     * 广告创建时间
     */
    private String createTime;

    /**
     * 广告内容
     */
    private String contents;

    public String getContents() {
        return contents;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    /**
     * Reads the three strings back in write order. Any field written as null comes back null.
     */
    public static final Parcelable.Creator<BlogListAd> CREATOR = new Parcelable.Creator<BlogListAd>() {
        @Override
        public BlogListAd createFromParcel(Parcel in) {
                BlogListAd ad = new BlogListAd();
                ad.setId(in.readString());
                ad.setCreateTime(in.readString());
                ad.setContents(in.readString());
              
            return ad;
        }

        @Override
        public BlogListAd[] newArray(int size) {
            return new BlogListAd[size];
        }
    };

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns 0 because only strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getId());
        dest.writeString(getCreateTime());
        dest.writeString(getContents());
       
    }
}
