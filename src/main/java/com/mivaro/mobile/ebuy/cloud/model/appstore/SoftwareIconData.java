/*
 * Pairs an image path with an integer imageType, which defaults to 0; both are set and read only
 * through the accessors.
 */
package com.mivaro.mobile.ebuy.cloud.model.appstore;

public class SoftwareIconData {

	private String imagepath;
	private int imageType;

	public int getImageType() {
		return imageType;
	}

	public String getImagepath() {
		return imagepath;
	}

	public void setImageType(int imageType) {
		this.imageType = imageType;
	}

	public void setImagepath(String imagepath) {
		this.imagepath = imagepath;
	}

}
