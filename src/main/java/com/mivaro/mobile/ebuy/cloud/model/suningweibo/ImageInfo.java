/*
 * Models a gallery album as plain public fields (id, name, folder path, cover icon, picture count
 * and shown flag) and holds its pictures as a list of SingleImageInfo. Only SingleImageInfo is
 * Parcelable, so single pictures or lists of them can go into a Parcel while the album object
 * cannot.
 */
package com.mivaro.mobile.ebuy.cloud.model.suningweibo;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogImageBean;

import java.util.List;

/**
 * One album of the device gallery: its name, folder, cover and the pictures in it.
 */
public class ImageInfo {

    public int id;
    public String displayName;
    public String path;
    public String icon;
    public String picturecount;
    /** "1" while this album is the one shown. */
    public String isCheckAblum;
    public List<SingleImageInfo> tag;

    /**
     * One picture: its media id and content uri, its file path (ablum) and rotation angle.
     */
    public static class SingleImageInfo implements Parcelable {

        public String id;
        public Uri uri;
        public String ablum;
        public String angle;
        /** "1" when the picture is selected. */
        public String isCheck;

        public SingleImageInfo() {
        }

        /**
         * Copies the id, the image url (into ablum) and the angle from a blog image; uri and
         * isCheck are left null.
         */
        public SingleImageInfo(BlogImageBean image) {
            this.id = image.getId();
            this.ablum = image.getImgUrl();
            this.angle = image.getAngle();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written order is id, uri, ablum, angle, isCheck; createFromParcel must read in the
            // same order.
            dest.writeString(id);
            dest.writeParcelable(uri, flags);
            dest.writeString(ablum);
            dest.writeString(angle);
            dest.writeString(isCheck);
        }

        public static final Parcelable.Creator<SingleImageInfo> CREATOR = new Parcelable.Creator<SingleImageInfo>() {
            @Override
            public SingleImageInfo createFromParcel(Parcel in) {
                SingleImageInfo info = new SingleImageInfo();
                info.id = in.readString();
                // Uri's class loader is passed so the framework can rebuild the Uri subclass that
                // was written.
                info.uri = in.readParcelable(Uri.class.getClassLoader());
                info.ablum = in.readString();
                info.angle = in.readString();
                info.isCheck = in.readString();
                return info;
            }

            @Override
            public SingleImageInfo[] newArray(int size) {
                return new SingleImageInfo[size];
            }
        };
    }
}
