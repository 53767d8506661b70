/*
 * Runs on the Looper of the thread that created it and turns download-task messages into
 * callbacks. Message what 0 passes the bitmap and its URL to the BitmapCallback, and any other
 * value only logs an error.
 */
package com.mivaro.mobile.sdk.network;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.mivaro.mobile.ebuy.cloud.utils.BitmapCallback;

class ImageLoadHandler extends Handler {
	private final BitmapCallback callback;
	private final String url;
	final AsyncImageLoader owner;

	ImageLoadHandler(AsyncImageLoader owner, BitmapCallback callback,
			String url) {
		this.owner = owner;
		this.callback = callback;
		this.url = url;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0)
			this.callback.onBitmapReady((Bitmap) msg.obj, this.url);
		else
			Log.i("AsynImageLoader", "download image error");
	}
}
