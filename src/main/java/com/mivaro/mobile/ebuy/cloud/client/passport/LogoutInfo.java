/*
 * Holds whether a passport logout succeeded, and prints that flag in its string form.
 */
package com.mivaro.mobile.ebuy.cloud.client.passport;

public class LogoutInfo {

	private boolean mSuccess;

	public boolean ismSuccess() {
		return mSuccess;
	}

	public void setmSuccess(boolean success) {
		this.mSuccess = success;
	}

	@Override
	public String toString() {
		return "Passport LogoutInfo:" + ismSuccess();
	}

}
