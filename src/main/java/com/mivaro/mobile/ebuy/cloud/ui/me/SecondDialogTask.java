package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.os.AsyncTask;

/**
 * Same as DialogTask, but it drives secondLoadingDialog.
 */
class SecondDialogTask extends AsyncTask<Void, Void, Void> {

	final WeiBoCarteActivity activity;

	SecondDialogTask(WeiBoCarteActivity activity) {
		this.activity = activity;
	}

	protected Void waitTwoSeconds(Void... paramVarArgs) {
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The isFinishing check avoids dismissing a dialog whose activity window is being torn down.
	 */
	protected void dismissLoading(Void paramVoid) {
		if (!activity.isFinishing() && activity.secondLoadingDialog != null
				&& activity.secondLoadingDialog.isShowing()) {
			activity.secondLoadingDialog.dismiss();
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
		if (activity.secondLoadingDialog != null && !activity.secondLoadingDialog.isShowing()) {
			activity.secondLoadingDialog.show();
		}
		super.onPreExecute();
	}
}
