package com.mivaro.mobile.ebuy.cloud.net.parser.bitmap;

import android.graphics.Bitmap;

/**
 * response after load bitmap
 *
 */
public interface BitmapListener {

    /**
     * The callback method executed when error occurred
     * 
     * @param statusCode The response status code.
     * @param message The error message.
     */
    public void onFailure(int statusCode, String message, Object... obj);

    /**
     * The callback method executed after parse stream
     * 
     * @param bitmap the decoded bitmap, or null
     */
    public void onBitmap(Bitmap bitmap, Object... obj);

}
