/*
 * Holds one floor of advertised goods (a sequence, description, name, picture reference and a list
 * of AdvGoodsBean entries) and carries it between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must touch the fields in the same order: name, seq,
 * pic, desc, then the list. A Parcel is read back by position and stores no field names.
 */
package com.mivaro.mobile.ebuy.cloud.model.home;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AdvFloorGoodsBean implements Parcelable {

    /**
     * Fields are package-private, and the CREATOR assigns them directly instead of going through
     * the setters.
     */
    String floorSeq;
    String floorDesc;
    String floorName;
    String floorPic;

    public String getFloorPic() {
        return floorPic;
    }

    public void setFloorPic(String floorPic) {
        this.floorPic = floorPic;
    }
    List<AdvGoodsBean> advLst;

    public String getFloorSeq() {
        return floorSeq;
    }

    public void setFloorSeq(String floorSeq) {
        this.floorSeq = floorSeq;
    }

    public String getFloorDesc() {
        return floorDesc;
    }

    public void setFloorDesc(String floorDesc) {
        this.floorDesc = floorDesc;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public List<AdvGoodsBean> getAdvLst() {
        return advLst;
    }

    public void setAdvLst(List<AdvGoodsBean> advLst) {
        this.advLst = advLst;
    }

    public static final Creator<AdvFloorGoodsBean> CREATOR = new Creator<AdvFloorGoodsBean>() {
        @Override
        public AdvFloorGoodsBean createFromParcel(Parcel in) {
            AdvFloorGoodsBean bean = new AdvFloorGoodsBean();
            bean.floorName = in.readString();
            bean.floorSeq = in.readString();
            bean.floorPic = in.readString();
            bean.floorDesc = in.readString();
            // The list comes back as an ArrayList whose elements are resolved with AdvGoodsBean's
            // class loader. A null list written by writeList reads back as null.
            bean.advLst = in.readArrayList(AdvGoodsBean.class.getClassLoader());
            return bean;
        }

        @Override
        public AdvFloorGoodsBean[] newArray(int size) {
            return new AdvFloorGoodsBean[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The parcel order differs from the field declaration order, so it must stay identical to
        // createFromParcel's reads.
        out.writeString(this.floorName);
        out.writeString(this.floorSeq);
        out.writeString(this.floorPic);
        out.writeString(this.floorDesc);
        out.writeList(this.advLst);
    }
}
