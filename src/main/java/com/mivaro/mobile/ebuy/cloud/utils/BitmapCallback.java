/*
 * Callback interface that receives a bitmap together with a path string.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.graphics.Bitmap;

/**
 * 位图回调接口。
 */
public interface BitmapCallback {
    public void onBitmapReady(Bitmap bitmap, String path);
}
