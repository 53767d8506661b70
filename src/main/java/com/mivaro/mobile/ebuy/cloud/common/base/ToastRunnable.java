/*
 * Shows the given text as a short toast using the application context. ToastHelper posts it, so it
 * runs on the main thread.
 */
package com.mivaro.mobile.ebuy.cloud.common.base;

import android.widget.Toast;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;

class ToastRunnable implements Runnable {

	private final String text;

	ToastRunnable(String text) {
		this.text = text;
	}

	@Override
	public void run() {
		Toast.makeText(StorePlusApplication.getInstance().getApplicationContext(), text,
				Toast.LENGTH_SHORT).show();
	}
}
