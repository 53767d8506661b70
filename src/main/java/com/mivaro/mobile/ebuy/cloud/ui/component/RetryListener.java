/*
 * Callback invoked with a view when a retry is requested.
 */
package com.mivaro.mobile.ebuy.cloud.ui.component;

import android.view.View;

public interface RetryListener {
	
	public void retryAgain(View view);
}
