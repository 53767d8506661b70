/*
 * Runs the activity's QR encoding of the first parameter on a background thread. Back on the main
 * thread it stores the bitmap, shows it, dismisses the progress dialog and re-enables saving. A
 * null result, from empty text or an encoding error, is still stored and shown.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo;

import android.graphics.Bitmap;
import android.os.AsyncTask;

class QrGenerateTask extends AsyncTask<String, Integer, Bitmap> {
	final ShareMsgActivity activity;

	QrGenerateTask(ShareMsgActivity activity){
		this.activity=activity;
	}
	
	protected Bitmap doInBackground(String... params) {
		return createQrInBackground(params);
	}

	protected Bitmap createQrInBackground(String[] params) {
		Bitmap qrBitmap = activity.createQrCode(params[0]);
		return qrBitmap;
	}

	protected void onPostExecute(Bitmap result) {
		showQrResult(result);
	}

	protected void showQrResult(Bitmap result) {
		super.onPostExecute(result);
		activity.qrBitmap = result;
		activity.qrImage.setImageBitmap(activity.qrBitmap);
		activity.dismissInfoDialog();
		activity.setSaveEnabled(true);
	}

}
