/*
 * Callback invoked with no arguments when a refresh starts.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.view.pagerefresh;

public  interface  RefreshStartListener {
	void onRefreshStart();
}
