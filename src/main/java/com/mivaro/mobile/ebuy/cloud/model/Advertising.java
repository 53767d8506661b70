/*
 * Carries one home-page advertisement (identifiers, images, a module position and display text)
 * and passes it between components as a Parcelable. The Parcel constructor and writeToParcel read
 * and write nine values in one shared order, which differs from the order the fields are declared
 * in. position is the only int among them, and any change to one side must be mirrored on the
 * other.
 */
package com.mivaro.mobile.ebuy.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>首页广告
 */
public class Advertising implements Parcelable {
	/**
	 * 广告外层图
	 */
	private String bigImage;
	/**
	 * 广告内层图
	 */
	private String innerImage;
	/**
	 * 模块位置
	 */
	private int position;

	private String activeName;
	private String activeRule;
	private String advertisementId;

	private String model;

	private String background;
	private String define;

	/**
	 * Used when an instance is built field by field; CREATOR uses the Parcel constructor instead.
	 */
	public Advertising() {
	}

	public Advertising(Parcel parcel) {
		advertisementId = parcel.readString();
		position = parcel.readInt();
		model = parcel.readString();
		activeName = parcel.readString();
		bigImage = parcel.readString();
		innerImage = parcel.readString();
		define = parcel.readString();
		background = parcel.readString();
		activeRule = parcel.readString();
	}

	public int describeContents() {
		return 0;
	}

	public String getActiveName() {
		return activeName;
	}

	public String getActiveRule() {
		return activeRule;
	}

	public String getAdvertisementId() {
		return advertisementId;
	}

	public String getBackground() {
		return background;
	}

	public String getBigImage() {
		return bigImage;
	}

	public String getDefine() {
		return define;
	}

	public String getInnerImage() {
		return innerImage;
	}

	public String getModel() {
		return model;
	}

	public int getPosition() {
		return position;
	}

	public void setActiveName(String activeName) {
		this.activeName = activeName;
	}

	public void setActiveRule(String activeRule) {
		this.activeRule = activeRule;
	}

	public void setAdvertisementId(String advertisementId) {
		this.advertisementId = advertisementId;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public void setBigImage(String bigImage) {
		this.bigImage = bigImage;
	}

	public void setDefine(String define) {
		this.define = define;
	}

	public void setInnerImage(String innerImage) {
		this.innerImage = innerImage;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * The int parameter shadows the position field, so this.position is needed to write the module
	 * position rather than the flags. For an ad at module 3, the value written right after the id
	 * is the int 3.
	 */
	public void writeToParcel(Parcel parcel, int position) {
		parcel.writeString(advertisementId);
		parcel.writeInt(this.position);
		parcel.writeString(model);
		parcel.writeString(activeName);
		parcel.writeString(bigImage);
		parcel.writeString(innerImage);
		parcel.writeString(define);
		parcel.writeString(background);
		parcel.writeString(activeRule);
	}

	public static final Parcelable.Creator<Advertising> CREATOR = new Parcelable.Creator<Advertising>() {

		// Returns an array of the requested length with every slot null.
		public Advertising[] newArray(int length) {
			return new Advertising[length];
		}

		public Advertising createFromParcel(Parcel parcel) {
			return new Advertising(parcel);
		}
	};
}
