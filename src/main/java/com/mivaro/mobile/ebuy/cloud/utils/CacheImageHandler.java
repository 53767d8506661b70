/*
 * Delivers a CacheImageTask result on the Looper of the thread that built it, since the
 * no-argument Handler constructor binds to that thread. A what of 0 hands obj, cast to Bitmap and
 * possibly null, with the url to the callback; any other value is only logged.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

class CacheImageHandler extends Handler {

    final BitmapLoader   imageLoader;

    private final BitmapCallback callback;

    private final String         url;

    CacheImageHandler(BitmapLoader imageLoader, BitmapCallback callback, String url) {
        super();
        this.imageLoader = imageLoader;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            Bitmap b = (Bitmap) msg.obj;
            callback.onBitmapReady(b, url);
        } else {
            Log.i("AsynImageLoader", "download image error"); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }
}
