/*
 * Describes one pairing of color and version, together with the product id and code it resolves
 * to, and moves all six strings through a Parcel. writeToParcel and createFromParcel use one fixed
 * field order. A field added, removed or moved on one side alone shifts every later value into the
 * wrong field when the bean is read back.
 */
package com.mivaro.mobile.ebuy.cloud.model.gooddetail;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品详情中一种颜色与版本的组合，对应一个商品<br>
 */
public class ColorVersionBean implements Parcelable {

    private String colorId;//颜色id
    private String colorName;//颜色名称
    private String versionId;//版本id
    private String versionName;//版本名称
    private String productId;//商品id
    private String productCode;//商品编码

    public String getColorId() {
        return colorId;
    }

    public String getVersionId() {
        return versionId;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
    }

    /**
     * colorName and versionName have setters but no getters in this class; they still travel
     * through the Parcel with the other fields.
     */
    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    @Override
    public int describeContents() {
        // 0 because none of the six fields holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Written order is colorId, colorName, versionId, versionName, productId, productCode;
        // createFromParcel reads in exactly this order.
        parcel.writeString(colorId);
        parcel.writeString(colorName);
        parcel.writeString(versionId);
        parcel.writeString(versionName);
        parcel.writeString(productId);
        parcel.writeString(productCode);
    }

    public static final Parcelable.Creator<ColorVersionBean> CREATOR = new Creator<ColorVersionBean>() {

        @Override
        public ColorVersionBean[] newArray(int length) {
            return new ColorVersionBean[length];
        }

        @Override
        public ColorVersionBean createFromParcel(Parcel parcel) {
            ColorVersionBean bean = new ColorVersionBean();
            bean.colorId = parcel.readString();
            bean.colorName = parcel.readString();
            bean.versionId = parcel.readString();
            bean.versionName = parcel.readString();
            bean.productId = parcel.readString();
            bean.productCode = parcel.readString();
            return bean;
        }
    };
}
