/*
 * Keeps the activity's success dialog on screen for about one second. onPreExecute shows the
 * dialog if it is not already showing, and the background step sleeps 1000 ms. onPostExecute then
 * dismisses the dialog unless the activity is finishing.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.os.AsyncTask;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

class LoadingTask extends AsyncTask<Void, Void, Void> {
	final NewFriendsAcitivity activity;

	LoadingTask(final NewFriendsAcitivity theAcitivity) {

		this.activity = theAcitivity;
	}

	@Override
	protected Void doInBackground(final Void... params) {
		return this.sleepOneSecond(params);
	}

	protected Void sleepOneSecond(final Void... params) {
		try {
			Thread.sleep(1000);
		} catch (final InterruptedException e) {
			LogUtil.logThrowable2(NewFriendsAcitivity.TAG, e);
		}
		return null;
	}

	@Override
	protected void onPostExecute(final Void result) {
		this.dismissLoading(result);

	}

	protected void dismissLoading(final Void result) {
		if (!activity.isFinishing()) {
			if (activity.successDialog != null
					&& activity.successDialog.isShowing()) {
				activity.successDialog.dismiss();
			}
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		if (activity.successDialog != null) {
			if (!activity.successDialog.isShowing()) {
				activity.successDialog.show();
			}
		}
		super.onPreExecute();
	}

}
