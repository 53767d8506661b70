/*
 * Wraps a store-appointment query response: the status strings errorCode, errorMsg and successFlg,
 * a reserveCount string, and the list of AppointmentList records. writeToParcel writes the four
 * strings and then the list. CREATOR reads them back in that order and gives the list a new
 * ArrayList.
 */
package com.mivaro.mobile.ebuy.cloud.ui.frame.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class QueryStoreAppointment implements Parcelable {

	/**
	 * Each element is itself Parcelable, which lets writeList store the elements and readList
	 * restore them.
	 */
	private List<AppointmentList> appointmentList;
	private String errorCode;
	private String errorMsg;
	/**
	 * Kept as the string that was set; nothing here compares it with the size of appointmentList.
	 */
	private String reserveCount;
	private String successFlg;

	public int describeContents() {
		return 0;
	}

	public List<AppointmentList> getAppointmentList() {
		return this.appointmentList;
	}

	public String getErrorCode() {
		return this.errorCode;
	}

	public String getErrorMsg() {
		return this.errorMsg;
	}

	public String getReserveCount() {
		return this.reserveCount;
	}

	public String getSuccessFlg() {
		return this.successFlg;
	}

	public void setAppointmentList(List<AppointmentList> appointmentList) {
		this.appointmentList = appointmentList;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setReserveCount(String reserveCount) {
		this.reserveCount = reserveCount;
	}

	public void setSuccessFlg(String successFlg) {
		this.successFlg = successFlg;
	}

	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(getErrorCode());
		parcel.writeString(getErrorMsg());
		parcel.writeString(getSuccessFlg());
		parcel.writeString(getReserveCount());
		// The list is written last. createFromParcel depends on this and reads it only after the
		// four strings.
		parcel.writeList(getAppointmentList());
	}

	public static final Parcelable.Creator<QueryStoreAppointment> CREATOR = new Parcelable.Creator<QueryStoreAppointment>() {
		@Override
		public QueryStoreAppointment createFromParcel(Parcel in) {
			QueryStoreAppointment storeAppointment = new QueryStoreAppointment();
			storeAppointment.setErrorCode(in.readString());
			storeAppointment.setErrorMsg(in.readString());
			storeAppointment.setSuccessFlg(in.readString());
			storeAppointment.setReserveCount(in.readString());
			// The written list is read back last, after the four strings.
			List<AppointmentList> list = new ArrayList<AppointmentList>();
			// The AppointmentList class loader is passed so the parcel can find that class when it
			// rebuilds each element.
			in.readList(list, AppointmentList.class.getClassLoader());
			// The reader always installs its own ArrayList, so the restored object never shares
			// the list instance that was written.
			storeAppointment.setAppointmentList(list);
			return storeAppointment;
		}

		@Override
		public QueryStoreAppointment[] newArray(int size) {
			return new QueryStoreAppointment[size];
		}
	};
}
