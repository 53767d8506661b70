/*
 * Carries the result of an appointment-cancel request as three strings: an error code, an error
 * message and a success flag. It parcels them in declaration order, and CREATOR reads them back in
 * that same order into a new instance.
 */
package com.mivaro.mobile.ebuy.cloud.ui.frame.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CancelAppointment implements Parcelable{

	private String errorCode;
	private String errorMsg;
	private String successFlg;

	public int describeContents() {
		return 0;
	}

	public String getErrorCode() {
		return this.errorCode;
	}

	public String getErrorMsg() {
		return this.errorMsg;
	}

	public String getSuccessFlg() {
		return this.successFlg;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setSuccessFlg(String successFlg) {
		this.successFlg = successFlg;
	}

	/**
	 * The three writes must match the reads in createFromParcel one for one, since the values are
	 * stored by position.
	 */
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(getErrorCode());
		parcel.writeString(getErrorMsg());
		parcel.writeString(getSuccessFlg());
	}
	
	/**
	 * Fills a new instance in errorCode, errorMsg, successFlg order, mirroring writeToParcel.
	 */
	public static final Parcelable.Creator<CancelAppointment> CREATOR = new Parcelable.Creator<CancelAppointment>() {
		public CancelAppointment createFromParcel(Parcel in) {
			CancelAppointment cancelAppointment = new CancelAppointment();
			cancelAppointment.setErrorCode(in.readString());
			cancelAppointment.setErrorMsg(in.readString());
			cancelAppointment.setSuccessFlg(in.readString());
			return cancelAppointment;
		}

		@Override
		public CancelAppointment[] newArray(int size) {
			return new CancelAppointment[size];
		}
	};
}
