/*
 * Keeps the activity's loading dialog on screen for about two seconds. It is shown on the UI
 * thread before the background step, the background step only sleeps, and the dialog is dismissed
 * afterwards.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.os.AsyncTask;

class DialogTask extends AsyncTask<Void, Void, Void> {

	final WeiBoCarteActivity activity;

	DialogTask(WeiBoCarteActivity activity) {
		this.activity = activity;
	}

	protected Void waitTwoSeconds(Void... params) {
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			// An interrupt ends the wait early, and the dialog is still dismissed in
			// onPostExecute.
			e.printStackTrace();
		}
		return null;
	}

	protected void dismissLoading(Void result) {
		// Nothing is dismissed when the activity is finishing, or when the dialog is absent or
		// already hidden.
		if (!activity.isFinishing() && activity.loadingDialog != null
				&& activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		super.onPostExecute(result);
	}

	protected Void doInBackground(Void... params) {
		return waitTwoSeconds(params);
	}

	protected void onPostExecute(Void result) {
		dismissLoading(result);
	}

	protected void onPreExecute() {
		if (activity.loadingDialog != null && !activity.loadingDialog.isShowing()) {
			activity.loadingDialog.show();
		}
		super.onPreExecute();
	}
}
