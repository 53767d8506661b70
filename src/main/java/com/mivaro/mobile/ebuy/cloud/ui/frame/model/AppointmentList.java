/*
 * Holds one appointment record as seventeen nullable strings, covering store, user, reservation,
 * time, type and state details, with plain getters and setters. It can travel through Android
 * Parcels: writeToParcel writes every field in a fixed sequence, and CREATOR rebuilds a new
 * instance by reading them back in that same sequence. QueryStoreAppointment keeps its
 * appointments as a list of this type and parcels them through it. The parcel sequence starts with
 * guidInfoId, which is not the order the fields are declared in.
 */
package com.mivaro.mobile.ebuy.cloud.ui.frame.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AppointmentList implements Parcelable {

	private String bwStoreNo;
	private String categoryName;
	private String endTime;
	private String guidInfoId;
	private String rationId;
	private String reserveDate;
	/**
	 * Stored on its own: nothing here derives it from reserveDate and reserveStep, and each of the
	 * three is set and parcelled separately.
	 */
	private String reserveDateAndStep;
	private String reserveName;
	private String reservePhone;
	private String reserveRemark;
	private String reserveStep;
	private String startTime;
	private String states;
	private String storeName;
	private String typeId;
	private String userName;
	private String userNo;

	/**
	 * Returns 0 because the object carries only strings and no file descriptors.
	 */
	public int describeContents() {
		return 0;
	}

	public String getBwStoreNo() {
		return this.bwStoreNo;
	}

	public String getCategoryName() {
		return this.categoryName;
	}

	public String getEndTime() {
		return this.endTime;
	}

	public String getGuidInfoId() {
		return this.guidInfoId;
	}

	public String getRationId() {
		return this.rationId;
	}

	public String getReserveDate() {
		return this.reserveDate;
	}

	public String getReserveDateAndStep() {
		return this.reserveDateAndStep;
	}

	public String getReserveName() {
		return this.reserveName;
	}

	public String getReservePhone() {
		return this.reservePhone;
	}

	public String getReserveRemark() {
		return this.reserveRemark;
	}

	public String getReserveStep() {
		return this.reserveStep;
	}

	public String getStartTime() {
		return this.startTime;
	}

	public String getStates() {
		return this.states;
	}

	public String getStoreName() {
		return this.storeName;
	}

	public String getTypeId() {
		return this.typeId;
	}

	public String getUserName() {
		return this.userName;
	}

	public String getUserNo() {
		return this.userNo;
	}

	public void setBwStoreNo(String bwStoreNo) {
		this.bwStoreNo = bwStoreNo;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setGuidInfoId(String guidInfoId) {
		this.guidInfoId = guidInfoId;
	}

	public void setRationId(String rationId) {
		this.rationId = rationId;
	}

	public void setReserveDate(String reserveDate) {
		this.reserveDate = reserveDate;
	}

	public void setReserveDateAndStep(String reserveDateAndStep) {
		this.reserveDateAndStep = reserveDateAndStep;
	}

	public void setReserveName(String reserveName) {
		this.reserveName = reserveName;
	}

	public void setReservePhone(String reservePhone) {
		this.reservePhone = reservePhone;
	}

	public void setReserveRemark(String reserveRemark) {
		this.reserveRemark = reserveRemark;
	}

	public void setReserveStep(String reserveStep) {
		this.reserveStep = reserveStep;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setStates(String states) {
		this.states = states;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}

	/**
	 * Parcels hold values by position and not by name, so this order is the wire format. Adding,
	 * removing or reordering a write without the same change in createFromParcel shifts every
	 * later value into the wrong field. For example, dropping the storeName write would put userNo
	 * into storeName on read. The flags argument is ignored.
	 */
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(getGuidInfoId());
		parcel.writeString(getBwStoreNo());
		parcel.writeString(getStoreName());
		parcel.writeString(getUserNo());
		parcel.writeString(getUserName());
		parcel.writeString(getReserveName());
		parcel.writeString(getReservePhone());
		parcel.writeString(getReserveRemark());
		parcel.writeString(getRationId());
		parcel.writeString(getReserveDate());
		parcel.writeString(getReserveStep());
		parcel.writeString(getReserveDateAndStep());
		parcel.writeString(getStartTime());
		parcel.writeString(getEndTime());
		parcel.writeString(getTypeId());
		parcel.writeString(getCategoryName());
		parcel.writeString(getStates());
	}

	/**
	 * Rebuilds an instance from a parcel written by writeToParcel, reading the seventeen strings
	 * back in the exact order they were written.
	 */
	public static final Parcelable.Creator<AppointmentList> CREATOR = new Parcelable.Creator<AppointmentList>() {
		@Override
		public AppointmentList createFromParcel(Parcel in) {
			// A new empty instance is filled through the public setters, so no special constructor
			// is needed.
			AppointmentList appointmentList = new AppointmentList();
			appointmentList.setGuidInfoId(in.readString());
			appointmentList.setBwStoreNo(in.readString());
			appointmentList.setStoreName(in.readString());
			appointmentList.setUserNo(in.readString());
			appointmentList.setUserName(in.readString());
			appointmentList.setReserveName(in.readString());
			appointmentList.setReservePhone(in.readString());
			appointmentList.setReserveRemark(in.readString());
			appointmentList.setRationId(in.readString());
			appointmentList.setReserveDate(in.readString());
			appointmentList.setReserveStep(in.readString());
			appointmentList.setReserveDateAndStep(in.readString());
			appointmentList.setStartTime(in.readString());
			appointmentList.setEndTime(in.readString());
			appointmentList.setTypeId(in.readString());
			appointmentList.setCategoryName(in.readString());
			// states is the last value written, so it must also be the last one read.
			appointmentList.setStates(in.readString());
			return appointmentList;
		}

		// Gives Android a typed array of the requested size for parcelled arrays; its slots start
		// out null.
		@Override
		public AppointmentList[] newArray(int size) {

			return new AppointmentList[size];
		}
	};
}
