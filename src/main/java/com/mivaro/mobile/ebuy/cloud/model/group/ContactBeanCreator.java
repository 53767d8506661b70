/*
 * Rebuilds a ContactBean by reading its seven strings in the order writeToParcel writes them and
 * assigning the package-private fields directly; a new field needs a read here at the matching
 * position.
 */
package com.mivaro.mobile.ebuy.cloud.model.group;

import android.os.Parcel;
import android.os.Parcelable;

class ContactBeanCreator implements Parcelable.Creator<ContactBean> {

    @Override
    public ContactBean createFromParcel(Parcel source) {
        ContactBean bean = new ContactBean();
        bean.nickName = source.readString();
        bean.signature = source.readString();
        bean.nameSort = source.readString();
        bean.userId = source.readString();
        bean.iconUrl = source.readString();
        bean.authentic = source.readString();
        bean.userRemarkName = source.readString();
        return bean;
    }

    @Override
    public ContactBean[] newArray(int size) {
        return null;
    }
}
