/*
 * Holds one contact's profile strings: nickname, signature, remark name, authentication value,
 * user id, icon URL and sort key. It implements both Parcelable and Serializable, so it can travel
 * through a Parcel or through Java serialization. Parceling and ContactBeanCreator share one fixed
 * field order.
 */
package com.mivaro.mobile.ebuy.cloud.model.group;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ContactBean implements Parcelable, Serializable {
    /**
     * A fixed serialVersionUID keeps serialized forms readable across builds while the fields stay
     * compatible; changing it makes older serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    String signature;
    String authentic;
    String userRemarkName;
    String nickName;
    String userId;
    String iconUrl;
    String nameSort;

    public String getAuthentic() {
        return authentic;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getNameSort() {
        return nameSort;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSignature() {
        return signature;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserRemarkName() {
        return userRemarkName;
    }

    public void setAuthentic(String authentic) {
        this.authentic = authentic;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setNameSort(String nameSort) {
        this.nameSort = nameSort;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserRemarkName(String userRemarkName) {
        this.userRemarkName = userRemarkName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parcel order is nickName, signature, nameSort, userId, iconUrl, authentic,
     * userRemarkName, which is not the declaration order; ContactBeanCreator reads exactly this
     * order, so both must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // nickName,sign,nameSort,book_userid,headimageUrl,authentic,userRemarkName
        dest.writeString(nickName);
        dest.writeString(signature);
        dest.writeString(nameSort);
        dest.writeString(userId);
        dest.writeString(iconUrl);
        dest.writeString(authentic);
        dest.writeString(userRemarkName);
    }

    public static final Creator<ContactBean> CREATOR = new ContactBeanCreator();
}
