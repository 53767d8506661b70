/*
 * Posts toast requests to a handler on the main looper, so showToast can be called from any
 * thread.
 */
package com.mivaro.mobile.ebuy.cloud.common.base;

import android.os.Handler;
import android.os.Looper;

public final class ToastHelper {

	private static Handler handler = new Handler(Looper.getMainLooper());

	public static Handler getHandler() {
		return handler;
	}

	public static void showToast(String text) {
		handler.post(new ToastRunnable(text));
	}
}
