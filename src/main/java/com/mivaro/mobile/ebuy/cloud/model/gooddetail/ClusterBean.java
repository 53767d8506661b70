/*
 * Holds one selectable option (id, display name, checked flag) and flattens it into a Parcel.
 * writeToParcel and CREATOR.createFromParcel must handle the three fields in the same order: id,
 * then name, then checked.
 */
package com.mivaro.mobile.ebuy.cloud.model.gooddetail;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品详情中的一个颜色或版本选项<br>
 */
public class ClusterBean implements Parcelable {

    private String id;//颜色或版本id
    private String name;//颜色或版本名称
    private boolean checked;//是否选中

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(name);
        // The flag goes as an int, 1 for true and 0 for false; createFromParcel treats only 1 as
        // true, so any other value reads back as false.
        parcel.writeInt(checked ? 1 : 0);
    }

    public static final Parcelable.Creator<ClusterBean> CREATOR = new Creator<ClusterBean>() {

        @Override
        public ClusterBean[] newArray(int length) {
            return new ClusterBean[length];
        }

        @Override
        public ClusterBean createFromParcel(Parcel parcel) {
            ClusterBean bean = new ClusterBean();
            bean.id = parcel.readString();
            bean.name = parcel.readString();
            bean.checked = parcel.readInt() == 1;
            return bean;
        }
    };
}
