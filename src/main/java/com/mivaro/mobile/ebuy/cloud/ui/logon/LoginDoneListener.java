/*
 * Callback LoginPanelHandler runs on messages 258, 512 and 776.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon;

public interface LoginDoneListener {
	public void onDone();
}
