package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.os.AsyncTask;

/**
 * Shows loadingDialog for about two seconds, then dismisses it. Dismissal is skipped if the
 * activity is finishing or the dialog is already gone.
 */
class DialogTask extends AsyncTask<Void, Void, Void> {

	final WeiBoCarteActivity activity;

	DialogTask(WeiBoCarteActivity activity) {
		this.activity = activity;
	}

	/**
	 * Runs in doInBackground, off the UI thread. An interrupt ends the wait early.
	 */
	protected Void waitTwoSeconds(Void... paramVarArgs) {
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void dismissLoading(Void paramVoid) {
		if (!activity.isFinishing() && activity.loadingDialog != null
				&& activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		super.onPostExecute(paramVoid);
	}

	protected Void doInBackground(Void... paramVarArgs) {
		return waitTwoSeconds(paramVarArgs);
	}

	protected void onPostExecute(Void paramVoid) {
		dismissLoading(paramVoid);
	}

	protected void onPreExecute() {
		if (activity.loadingDialog != null && !activity.loadingDialog.isShowing()) {
			activity.loadingDialog.show();
		}
		super.onPreExecute();
	}
}
