/*
 * Models one floor of the home screen: its sequence, its template name and the FloorContent
 * entries shown on it. It is Parcelable so it can sit in HomeContent's floor list. The sequence
 * and template are written as strings and the entries with writeList, and the Parcel constructor
 * reads them back in that same order.
 */
package com.mivaro.mobile.ebuy.cloud.model.home;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class HomeFloor implements Parcelable {

	/**
	 * 楼层号
	 */
	private String sequence;
	/**
	 *楼层模板
	 */
	private String floorModel;
	/**
	 *楼层内容
	 */
	private ArrayList<FloorContent> floorContentList;

	public HomeFloor() {
	}

	public HomeFloor(Parcel source) {
		sequence = source.readString();
		floorModel = source.readString();
		// Uses HomeContent's class loader rather than FloorContent's. Both classes are in this
		// package, so the loader can still find FloorContent's CREATOR.
		floorContentList = source.readArrayList(HomeContent.class.getClassLoader());
	}


	public ArrayList<FloorContent> getFloorContentList() {
		return floorContentList;
	}

	public void setFloorContentList(ArrayList<FloorContent> floorContentList) {
		this.floorContentList = floorContentList;
	}

	/**
	 *楼层模板
	 */
	public String getFloorModel() {
		return floorModel;
	}

	/**
	 *
	 * @param floorModel
	 * 楼层模板
	 */
	public void setFloorModel(String floorModel) {
		this.floorModel = floorModel;
	}

	/**
	 *楼层号
	 */
	public String getSequence() {
		return sequence;
	}

	/**
	 *
	 * @param sequence
	 *楼层号
	 */
	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	public static final Creator<HomeFloor> CREATOR = new Creator<HomeFloor>() {

		public HomeFloor createFromParcel(Parcel source) {
			return new HomeFloor(source);
		}

		public HomeFloor[] newArray(int size) {
			return new HomeFloor[size];
		}
	};


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(sequence);
		dest.writeString(floorModel);
		dest.writeList(floorContentList);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
