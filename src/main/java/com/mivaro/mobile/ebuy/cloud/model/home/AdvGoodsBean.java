/*
 * Carries one advertised product's display data as plain strings: part number, ids, image, name,
 * description, price and promotion icon. Each field has a getter and a setter. The bean is
 * Parcelable, and the CREATOR rebuilds it by reading the eight strings in the exact order
 * writeToParcel writes them, so both sides must change together.
 */
package com.mivaro.mobile.ebuy.cloud.model.home;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One advertised product of a home advert or of an advert floor.
 */
public class AdvGoodsBean implements Parcelable {

    private String partNum;
    private String productId;
    private String productCode;
    private String productImage;
    private String productName;
    private String productDesc;
    /**
     * The price stays a string, so the text received is kept as given, with no numeric parsing or
     * rounding here.
     */
    private String productPrice;
    private String promIcon;

    public String getPartNum() {
        return partNum;
    }

    public void setPartNum(String partNum) {
        this.partNum = partNum;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getPromIcon() {
        return promIcon;
    }

    public void setPromIcon(String promIcon) {
        this.promIcon = promIcon;
    }

    public static final Creator<AdvGoodsBean> CREATOR = new Creator<AdvGoodsBean>() {
        @Override
        public AdvGoodsBean createFromParcel(Parcel in) {
            // Fields are assigned directly, bypassing the setters; read order is partNum,
            // productId, productCode, productImage, productName, productDesc, productPrice,
            // promIcon.
            AdvGoodsBean bean = new AdvGoodsBean();
            bean.partNum = in.readString();
            bean.productId = in.readString();
            bean.productCode = in.readString();
            bean.productImage = in.readString();
            bean.productName = in.readString();
            bean.productDesc = in.readString();
            bean.productPrice = in.readString();
            bean.promIcon = in.readString();
            return bean;
        }

        @Override
        public AdvGoodsBean[] newArray(int size) {
            // Used by the Parcel framework to size a typed array when an array of these beans is
            // read.
            return new AdvGoodsBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(partNum);
        out.writeString(productId);
        out.writeString(productCode);
        out.writeString(productImage);
        out.writeString(productName);
        out.writeString(productDesc);
        out.writeString(productPrice);
        out.writeString(promIcon);
    }
}
