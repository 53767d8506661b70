/*
 * Describes one image attached to a blog post, as string fields for id, URL, size, rotation angle
 * and description. It is Parcelable so it can travel inside BlogBean's image list. It can be built
 * empty or from an ImageInfo.SingleImageInfo. Its parcel layout is id, imgUrl, imgSize, angle,
 * description, which differs from the field declaration order.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.mobile.ebuy.cloud.model.suningweibo.ImageInfo;

public class BlogImageBean implements Parcelable {

    /**
     * image ID number
     */
    private String id;

    /**
     * image size
     */
    private String imgSize;

    /**
     * image url
     */
    private String imgUrl;

    /**
     * image rotate angle
     */
    private String angle;

    /**
     * image url description
     */

    private String description;

    public BlogImageBean() {
    }

    /**
     * Copies the info's ablum value into imgUrl, along with angle and id. imgSize and description
     * are left null. A null info throws NullPointerException at the first access.
     */
    public BlogImageBean(ImageInfo.SingleImageInfo info) {
        setImgUrl(info.ablum);
        setAngle(info.angle);
        setId(info.id);
    }

    /**
     * Reads in the same sequence that writeToParcel writes: id, imgUrl, imgSize, angle,
     * description. This order puts imgUrl before imgSize, unlike the field order.
     */
    public static final Parcelable.Creator<BlogImageBean> CREATOR = new Parcelable.Creator<BlogImageBean>() {
        @Override
        public BlogImageBean createFromParcel(Parcel in) {
            BlogImageBean blogImage = new BlogImageBean();
            blogImage.setId(in.readString());
            blogImage.setImgUrl(in.readString());
            blogImage.setImgSize(in.readString());
            blogImage.setAngle(in.readString());
            blogImage.setDescription(in.readString());

            return blogImage;
        }

        @Override
        public BlogImageBean[] newArray(int size) {
            return new BlogImageBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgSize() {
        return imgSize;
    }

    public void setImgSize(String imgSize) {
        this.imgSize = imgSize;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getAngle() {
        return angle;
    }

    public void setAngle(String angle) {
        this.angle = angle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getId());
        dest.writeString(getImgUrl());
        dest.writeString(getImgSize());
        dest.writeString(getAngle());
        dest.writeString(getDescription());
    }
}
