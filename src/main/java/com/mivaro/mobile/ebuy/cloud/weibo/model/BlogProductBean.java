/*
 * Carries a product attached to a post as strings: id, name, price, selling point, promotion text,
 * large image, city and vendor code. It is filled either by the setters after the empty
 * constructor or in one step from a ProductBean. writeToParcel and CREATOR carry the eight fields
 * across a Parcel in a fixed order.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.mobile.ebuy.cloud.model.ProductBean;

/**
 * 微博商品
 */
public class BlogProductBean implements Parcelable {
	private String productId;//商品编码
	private String productName;//商品名称
	private String productPrice;//商品价格
	private String sellingPoint;//商品卖点
	private String productHot;//热点（促销信息）
	private String productImg;// 商品大图
	private String cityId;// 城市
	private String vendorCode;
	
	/**
	 * Empty constructor used by CREATOR, which then fills the fields through the setters.
	 */
	public BlogProductBean() {}
	/**
	 * Copies fields from a ProductBean through its getters. productBean must not be null, or the
	 * first getter call throws NullPointerException.
	 */
	public BlogProductBean(ProductBean productBean) {
		setProductId(productBean.getProductId());
		setProductName(productBean.getProductName());
		setProductPrice(productBean.getProductPriceUrl());
		setProductHot(productBean.getProductHot());
		setSellingPoint(productBean.getProductHot());
		setProductImg(productBean.getProductImgUrl());
		setCityId(productBean.getCityId());		
		setVendorCode(productBean.getVendorCode());
	}
	public String getCityId() {
		return cityId;
	}

	public String getProductHot() {
		return productHot;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductImg() {
		return productImg;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductPrice() {
		return productPrice;
	}

	public String getSellingPoint() {
		return sellingPoint;
	}

	public String getVendorCode() {
		return vendorCode;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setProductHot(String productHot) {
		this.productHot = productHot;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductImg(String productImg) {
		this.productImg = productImg;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductPrice(String productPrice) {
		this.productPrice = productPrice;
	}

	public void setSellingPoint(String sellingPoint) {
		this.sellingPoint = sellingPoint;
	}

	public void setVendorCode(String vendorCode) {
		this.vendorCode = vendorCode;
	}

	@Override
    public int describeContents() {
        return 0;
    }
	
	/**
	 * Writes the eight fields in this order: id, name, price, selling point, hot text, image,
	 * city, vendor code. createFromParcel must read them in the same order, so any change here
	 * needs the matching change there.
	 */
	@Override
    public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getProductId());
		dest.writeString(getProductName());
		dest.writeString(getProductPrice());
		dest.writeString(getSellingPoint());
		dest.writeString(getProductHot());
		dest.writeString(getProductImg());
		dest.writeString(getCityId());
		dest.writeString(getVendorCode());
    }
	
	/**
	 * Reads the eight strings back by position into a new bean. For instance, the sixth string
	 * read becomes productImg because productImg was the sixth one written.
	 */
	public static final Parcelable.Creator<BlogProductBean> CREATOR = new Parcelable.Creator<BlogProductBean>() {
        @Override
        public BlogProductBean createFromParcel(Parcel source) {
        	BlogProductBean item = new BlogProductBean();
        	item.setProductId(source.readString());
        	item.setProductName(source.readString());
        	item.setProductPrice(source.readString());
        	item.setSellingPoint(source.readString());
        	item.setProductHot(source.readString());
        	item.setProductImg(source.readString());
        	item.setCityId(source.readString());
        	item.setVendorCode(source.readString());
            return item;
        }

        @Override
        public BlogProductBean[] newArray(int size) {
            return new BlogProductBean[size];
        }
    };
}
