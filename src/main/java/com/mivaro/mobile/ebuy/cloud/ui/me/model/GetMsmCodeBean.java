/*
 * Holds a response with an error code, message, success flag and a phone number, all as strings.
 * writeToParcel writes errorCode, errorMsg, successFlg and oaPhoneNum in that order.
 * createFromParcel reads them back in the same order, which differs from the field declaration
 * order.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GetMsmCodeBean implements Parcelable {

	private String errorCode;

	private String errorMsg;

	/**
	 * The phone number is stored as text, so leading zeros or a "+" prefix are kept.
	 */
	private String oaPhoneNum;

	private String successFlg;

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public String getOaPhoneNum() {
		return oaPhoneNum;
	}

	public String getSuccessFlg() {
		return successFlg;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setOaPhoneNum(String oaPhoneNum) {
		this.oaPhoneNum = oaPhoneNum;
	}

	public void setSuccessFlg(String successFlg) {
		this.successFlg = successFlg;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The success flag is written before oaPhoneNum; the reads below follow that order.
		dest.writeString(getErrorCode());
		dest.writeString(getErrorMsg());
		dest.writeString(getSuccessFlg());
		dest.writeString(getOaPhoneNum());
	}

	public static final Parcelable.Creator<GetMsmCodeBean> CREATOR = new Creator<GetMsmCodeBean>() {

		@Override
		public GetMsmCodeBean[] newArray(int size) {
			return new GetMsmCodeBean[size];
		}

		@Override
		public GetMsmCodeBean createFromParcel(Parcel source) {
			// Each setter receives the next string by position, matching the four writes above.
			GetMsmCodeBean getMsmCodeItems = new GetMsmCodeBean();
			getMsmCodeItems.setErrorCode(source.readString());
			getMsmCodeItems.setErrorMsg(source.readString());
			getMsmCodeItems.setSuccessFlg(source.readString());
			getMsmCodeItems.setOaPhoneNum(source.readString());
			return getMsmCodeItems;
		}
	};

}
