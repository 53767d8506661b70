/*
 * Resizes a bitmap by one factor on both sides and returns a new scaled copy, or returns the same
 * bitmap when there is nothing to do.
 */
package com.mivaro.mobile.sdk.image;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Scales loaded bitmaps by a fixed factor.
 */
public class ImageProcessor {

    private float scale = 1f;

    public ImageProcessor(Context context) {
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public Bitmap process(Bitmap bitmap) {
        if (bitmap == null || scale == 1f) {
            return bitmap;
        }
        // Each side is rounded and kept at 1 px or more. At scale 0.5 a 201×100 bitmap gives
        // 101×50, since 100.5 rounds up, and a tiny scale never gives 0.
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }
}
