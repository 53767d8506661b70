/*
 * Callback invoked with no arguments once a refresh has finished.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.view.pagerefresh;

public  interface  RefreshFinishListener {
	void onRefreshFinish();
}
