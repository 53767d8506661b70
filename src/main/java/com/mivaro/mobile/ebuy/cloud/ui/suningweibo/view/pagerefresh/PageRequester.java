/*
 * Asks for one page by index and reports its results through the given callback.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.view.pagerefresh;

public interface PageRequester {
	public void requestPage(int pageIndex, DataLoadCallback callback);
}
