/*
 * Holds one phone contact gathered by ContactListViewActivity: a display name, a normalized mobile
 * number and an optional photo. Each is set and read through plain accessors with no checks.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ContactInfo implements Serializable {
	/**
	 * Any field may be null. readContacts leaves the name null when the display name is null and
	 * the photo null when the contact has none.
	 */
	private static final long serialVersionUID = 1L;
	private String mContactName;
	private String mUserNumber;
	private Bitmap mUserPhoto;

	public String getContactName() {
		return mContactName;
	}

	public String getUserNumber() {
		return mUserNumber;
	}

	public Bitmap getUserPhoto() {
		return mUserPhoto;
	}

	public void setContactName(String contactName) {
		this.mContactName = contactName;
	}

	public void setUserNumber(String userNumber) {
		this.mUserNumber = userNumber;
	}

	public void setUserPhoto(Bitmap userPhoto) {
		this.mUserPhoto = userPhoto;
	}

}
