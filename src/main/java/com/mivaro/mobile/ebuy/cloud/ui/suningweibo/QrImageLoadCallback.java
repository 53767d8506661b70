/*
 * Progress callback for loading the remote image into the QR view; progress is ignored, and a
 * finished load re-enables the save menu item.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo;

import com.mivaro.mobile.sdk.image.view.ProgressCallback;

class QrImageLoadCallback implements ProgressCallback {
	final ShareMsgActivity activity;

	QrImageLoadCallback(ShareMsgActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onProgressUpdate(long finished, long total, int percent) {
	}

	@Override
	public void onLoaded(String imgUrl) {
		activity.setSaveEnabled(true);
	}
}
