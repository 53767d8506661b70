/*
 * Receives a loaded bitmap for ElectronicCardActivity and puts it into the ImageView given at
 * construction. A null bitmap or a null view is ignored. Otherwise the view's background is
 * cleared first, so it no longer shows behind the image.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon.merge;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.cloud.utils.BitmapCallback;

class ElectronicCardImageCallback implements BitmapCallback {
    final ElectronicCardActivity activity;
    private final ImageView imageView;

    ElectronicCardImageCallback(ElectronicCardActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap, String url) {
        if (bitmap != null && this.imageView != null) {
            this.imageView.setBackgroundDrawable(null);
            this.imageView.setImageBitmap(bitmap);
        }

    }
}
