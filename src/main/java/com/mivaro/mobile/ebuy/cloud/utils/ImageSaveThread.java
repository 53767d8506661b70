/*
 * Background thread that downloads the dialog's image URL into its thumbnail, then posts message
 * 336 to the dialog's handler, so the handler runs only after the thumbnail is set.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import com.mivaro.mobile.ebuy.cloud.utils.image.http.HttpBitmapLoader;

class ImageSaveThread extends Thread {

	final ShareDialog dialog;

	ImageSaveThread(ShareDialog shareDialog) {
		dialog = shareDialog;
	}

	@Override
	public void run() {
		dialog.setThumbnail(HttpBitmapLoader.downloadBitmap(dialog.context,
				dialog.imgUrl));
		dialog.handler.obtainMessage(336).sendToTarget();
	}
}
