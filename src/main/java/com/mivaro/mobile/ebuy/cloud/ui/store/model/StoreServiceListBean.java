/*
 * Describes one store service with three strings and passes it through a Parcel. The writer and
 * CREATOR below must list the fields in the same order. There is no logic beyond getters, setters
 * and that round trip.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One service a store offers: name, where in the store, and a description, parcelled in that order.
 */
public class StoreServiceListBean implements Parcelable {

    //服务名称
    private String serviceName;
    //服务位置
    private String servicePosition;
    //服务描述
    private String serviceDescription;

    public String getServiceName() {
        return serviceName;
    }

    public String getServicePosition() {
        return servicePosition;
    }

    public String getServiceDescription() {
        return serviceDescription;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServicePosition(String servicePosition) {
        this.servicePosition = servicePosition;
    }

    public void setServiceDescription(String serviceDescription) {
        this.serviceDescription = serviceDescription;
    }

    @Override
    public int describeContents() {
        // Zero because only strings are written and the object holds no file descriptors.
        return 0;
    }

    /**
     * Null strings pass through unchanged, since Parcel writes and reads null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as createFromParcel reads them.
        dest.writeString(this.getServiceName());
        dest.writeString(this.getServicePosition());
        dest.writeString(this.getServiceDescription());
    }

    /**
     * Found by Android under the exact name CREATOR during unparcelling, so the field must keep
     * that name and stay public static final.
     */
    public static final Parcelable.Creator<StoreServiceListBean> CREATOR = new Parcelable.Creator<StoreServiceListBean>() {
        @Override
        public StoreServiceListBean createFromParcel(Parcel source) {
            StoreServiceListBean storeServiceListBean = new StoreServiceListBean();
            // The read order must match writeToParcel exactly. If position and description were
            // swapped on one side, they would trade values without any error.
            storeServiceListBean.setServiceName(source.readString());
            storeServiceListBean.setServicePosition(source.readString());
            storeServiceListBean.setServiceDescription(source.readString());
            return storeServiceListBean;
        }

        @Override
        public StoreServiceListBean[] newArray(int size) {
            // Returns an array of null slots for the framework to fill.
            return new StoreServiceListBean[size];
        }
    };

}
