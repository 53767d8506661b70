/*
 * Gathers the home screen data into three lists (floors, group-buy products and rush-sale
 * products) and makes the whole set Parcelable. Writing walks the lists in that fixed order, and
 * the Parcel constructor reads them back in the same order. Each element is itself a Parcelable
 * from this package, and HomeFloor in turn nests its own FloorContent list.
 */
package com.mivaro.mobile.ebuy.cloud.model.home;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class HomeContent implements Parcelable {

    /**楼层*/
	private ArrayList<HomeFloor> homeFloorList;
	/**团购*/
	private ArrayList<HomeGroupProduct> homeGroupProductList;
	/**促销*/
	private ArrayList<HomeRushProduct> homeRushProductList;

	public HomeContent() {
	}

	/**
	 * All three lists use HomeContent's class loader to find their element classes. This works
	 * because HomeFloor, HomeGroupProduct and HomeRushProduct sit in the same package. A list
	 * written as null stays null.
	 */
	public HomeContent(Parcel source) {
        homeFloorList = source.readArrayList(HomeContent.class.getClassLoader());
        homeGroupProductList = source.readArrayList(HomeContent.class.getClassLoader());
        homeRushProductList = source.readArrayList(HomeContent.class.getClassLoader());
	}

	public ArrayList<HomeFloor> getHomeFloorList() {
		return homeFloorList;
	}

	public void setHomeFloorList(ArrayList<HomeFloor> homeFloorList) {
		this.homeFloorList = homeFloorList;
	}

	public ArrayList<HomeGroupProduct> getHomeGroupProductList() {
		return homeGroupProductList;
	}

	public void setHomeGroupProductList(ArrayList<HomeGroupProduct> homeGroupProductList) {
		this.homeGroupProductList = homeGroupProductList;
	}

	public ArrayList<HomeRushProduct> getHomeRushProductList() {
		return homeRushProductList;
	}

	public void setHomeRushProductList(ArrayList<HomeRushProduct> homeRushProductList) {
		this.homeRushProductList = homeRushProductList;
	}

	public static final Creator<HomeContent> CREATOR = new Creator<HomeContent>() {

		public HomeContent createFromParcel(Parcel source) {
			return new HomeContent(source);
		}

		public HomeContent[] newArray(int size) {
			return new HomeContent[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(homeFloorList);
        dest.writeList(homeGroupProductList);
        dest.writeList(homeRushProductList);
	}


	@Override
	public int describeContents() {
		return 0;
	}
}
