/*
 * App widget provider that drives one shared QuickWidgetRotator thread. onUpdate gets the rotator,
 * starts it if it is not running and takes a reference; onDeleted releases one reference and
 * clears the static field when the count reaches 0. While the rotator is alive, onReceive sends
 * the previous and next button actions to it. On a connectivity change before data has loaded, it
 * resumes loading once Wi-Fi or mobile data is connected; all other broadcasts go to the base
 * class.
 */
package com.mivaro.mobile.ebuy.cloud.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

public class SNWidget extends AppWidgetProvider {
	public static String preAction = "action.PRE_BTN";
	public static String nextAction = "action.NEXT_BTN";
	/**
	 * Static, so the rotator outlives the provider instance made for each broadcast. It is null
	 * before the first onUpdate and again after the last release.
	 */
	private static QuickWidgetRotator updateThread;


	private void resumeOnNetworkConnected(Context context) {

		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetwork = cm
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobileNetowork = cm
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo.State wifiState = null;
		NetworkInfo.State mobileStage = null;
		if (wifiNetwork != null) {
			wifiState = wifiNetwork.getState();
		}
		if (mobileNetowork != null) {
			mobileStage = mobileNetowork.getState();
		}

		// Loading resumes when either network is connected; a missing network info counts as
		// not connected.
		if (NetworkInfo.State.CONNECTED == wifiState
				|| NetworkInfo.State.CONNECTED == mobileStage) {

			// No null check here: onReceive calls this method only after checking that
			// updateThread is non-null and alive.
			updateThread.startLoading();
			LogUtil.logError("tester", "i succeed!");
		}
	}

	private void startUpdateThread(Context context,AppWidgetManager manager){
		updateThread = QuickWidgetRotator.getInstance(context,manager);

		// Starts the thread only when it is not already running.
		if (!updateThread.isAlive()) {
			updateThread.start();
		}
		// Every onUpdate takes one reference, including repeated updates, and each onDeleted gives
		// one back.
		updateThread.acquire();
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		if (updateThread != null) {
			updateThread.release();
			if (updateThread.getRefCount() == 0) {
				updateThread = null;
			}
		}
		super.onDeleted(context, appWidgetIds);
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		// Button and connectivity actions are handled only while the rotator thread runs;
		// otherwise every broadcast falls through to the base class.
		if (updateThread != null && updateThread.isAlive()) {

			if (preAction.equals(action)) {
				updateThread.showPrevious();

			} else if (nextAction.equals(action)) {
				updateThread.showNext();
			} else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
				// Retries only while data has not loaded, so network changes after loading do
				// nothing.
				if (!updateThread.dataLoaded) {

					resumeOnNetworkConnected(context);
				}
			} else {
				super.onReceive(context, intent);
			}

		} else {
			super.onReceive(context, intent);
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
						 int[] appWidgetIds) {

		super.onUpdate(context, appWidgetManager, appWidgetIds);
		startUpdateThread(context,appWidgetManager);
	}

}
