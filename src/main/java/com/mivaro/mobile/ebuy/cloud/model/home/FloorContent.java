/*
 * Describes one floor entry: an activity's type, id, name and image URL, all as strings. It is
 * Parcelable so it can travel inside a HomeFloor list or on its own. The Parcel constructor and
 * writeToParcel read and write the four strings in the same order.
 */
package com.mivaro.mobile.ebuy.cloud.model.home;

import android.os.Parcel;
import android.os.Parcelable;

public class FloorContent implements Parcelable {

	/**
	 * 活动类型
	 */
	private String actType;
	/**
	 *活动id
	 */
	private String actId;
	/**
	 *名称
	 */
	private String actName;
	/**
	 * 图片url
	 */
	private String entryImgUrl;

	/**
	 * No-argument constructor for building an entry and filling it through the setters.
	 */
	public FloorContent() {
	}

	/**
	 * Reads the fields by position, and a null string written by writeString comes back as null.
	 */
	public FloorContent(Parcel source) {
		actType = source.readString();
		actId = source.readString();
		actName = source.readString();
		entryImgUrl = source.readString();
	}

	/**
	 *
	 * @return
	 * 活动ID
	 */
	public String getActId() {
		return actId;
	}

	/**
	 *
	 * @param actId
	 *活动ID
	 */
	public void setActId(String actId) {
		this.actId = actId;
	}

	public String getActName() {
		return actName;
	}

	public void setActName(String activityName) {
		this.actName = activityName;
	}

	/**
	 *
	 * @return
	 * 活动类型
	 */
	public String getActType() {
		return actType;
	}

	/**
	 *
	 * @param actType
	 *活动类型
	 */
	public void setActType(String actType) {
		this.actType = actType;
	}

	/**
	 *
	 * @return
	 * 活动图片
	 */
	public String getEntryImgUrl() {
		return entryImgUrl;
	}

	/**
	 *
	 * @param entryImgUrl
	 * 活动图片
	 */
	public void setEntryImgUrl(String entryImgUrl) {
		this.entryImgUrl = entryImgUrl;
	}

	public static final Creator<FloorContent> CREATOR = new Creator<FloorContent>() {

		public FloorContent createFromParcel(Parcel source) {
			return new FloorContent(source);
		}

		public FloorContent[] newArray(int size) {
			return new FloorContent[size];
		}
	};


	/**
	 * Any new field must be added both here and in the Parcel constructor, at the same position.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(actType);
		dest.writeString(actId);
		dest.writeString(actName);
		dest.writeString(entryImgUrl);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
