/*
 * Callback LoginPanel runs when a sign-in ends with a nonempty nickname.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon;

public interface LoginCancelListener {
	public void onCancel();
}
