/*
 * Sets a loaded banner bitmap as an ImageView's background, stretched with FIT_XY, and stores it
 * in the activity's loadedBitmap field.
 */
package com.mivaro.mobile.ebuy.cloud.ui.promotions;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.cloud.utils.BitmapCallback;

class BannerImageCallback implements BitmapCallback {
    final AdvertisingManagerActivity activity;
    private final ImageView imageView;

    BannerImageCallback(AdvertisingManagerActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap, String imageUri) {
        if (bitmap != null) {
            this.activity.loadedBitmap = bitmap;
            // The background drawable is built from the activity field just assigned, so both
            // always refer to the same bitmap.
            imageView.setBackgroundDrawable(new BitmapDrawable(this.activity.loadedBitmap));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // This runs whether or not a bitmap arrived, so a failed load still clears the loading
        // overlay.
        this.activity.hideLoadingOverlay();
    }
}
