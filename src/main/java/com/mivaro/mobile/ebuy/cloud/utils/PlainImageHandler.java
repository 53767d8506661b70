/*
 * Receives PlainImageTask messages on the thread whose Looper was current at construction. When
 * what is 0, the bitmap in obj, which may be null, goes to the callback with this handler's url;
 * otherwise the failure is only logged.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

class PlainImageHandler extends Handler {

    final BitmapLoader   imageLoader;

    private final BitmapCallback callback;

    private final String         url;

    PlainImageHandler(BitmapLoader imageLoader, BitmapCallback callback, String url) {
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
