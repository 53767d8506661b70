/*
 * Holds a real-name certification record of two strings, the real name and the store code, and
 * lets it travel between Android components as a Parcelable or through Java serialization. The
 * Parcelable path writes the two strings in writeToParcel and reads them back in the same order in
 * CREATOR.
 */
package com.mivaro.mobile.ebuy.cloud.im.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 实名认证实体类<br>
 *
 * @title 实名认证实体类
 */
public class CertificationBean implements Parcelable, Serializable {

	String autheName;//真实姓名
	String storeCode;//店铺编号
	public CertificationBean() {
	}
	public String getAutheName() {
		return autheName;
	}
	public String getStoreCode() {
		return storeCode;
	}
	public void setAutheName(String autheName) {
		this.autheName = autheName;
	}
	public void setStoreCode(String storeCode) {
		this.storeCode = storeCode;
	}
	@Override
	public String toString() {
		return "CertificationBean [autheName=" + autheName + ", storeCode="
				+ storeCode + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// The write order here, name then store code, must match the read order in
		// createFromParcel; swapping one side would put each value into the other field.
		parcel.writeString(autheName);
		parcel.writeString(storeCode);
	}

	public static final Parcelable.Creator<CertificationBean> CREATOR = new Creator<CertificationBean>() {
		@Override
		public CertificationBean createFromParcel(Parcel parcel) {
			CertificationBean bean = new CertificationBean();
			bean.autheName = parcel.readString();
			bean.storeCode = parcel.readString();
			return bean;
		}

		@Override
		public CertificationBean[] newArray(int i) {
			return new CertificationBean[i];
		}
	};
}
