/*
 * Receives a loaded list of items together with an integer status code.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.view.pagerefresh;

import java.util.List;

public interface DataLoadCallback {
	public void onDataLoaded(List<? extends Object> objects, int status);
}
