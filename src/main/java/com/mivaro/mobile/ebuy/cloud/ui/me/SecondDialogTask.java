/*
 * Runs the same two-second loading cycle as the first dialog task, but for the activity's second
 * loading dialog: shown before the background sleep and dismissed after it.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.os.AsyncTask;

class SecondDialogTask extends AsyncTask<Void, Void, Void> {

	final WeiBoCarteActivity activity;

	SecondDialogTask(WeiBoCarteActivity activity) {
		this.activity = activity;
	}

	protected Void waitTwoSeconds(Void... params) {
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			// An interrupt cuts the two seconds short, and the dialog is then dismissed straight
			// away.
			e.printStackTrace();
		}
		return null;
	}

	protected void dismissLoading(Void result) {
		if (!activity.isFinishing() && activity.secondLoadingDialog != null
				&& activity.secondLoadingDialog.isShowing()) {
			activity.secondLoadingDialog.dismiss();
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
		// Show is skipped when the dialog is missing or already visible, so a run that starts
		// while it is up leaves it as it is.
		if (activity.secondLoadingDialog != null && !activity.secondLoadingDialog.isShowing()) {
			activity.secondLoadingDialog.show();
		}
		super.onPreExecute();
	}
}
