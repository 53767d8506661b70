/*
 * Receives an asynchronously loaded coupon bitmap and scales it to the display width minus 30
 * pixels before showing it in the given ImageView. The view is hidden when no bitmap arrives.
 */
package com.mivaro.mobile.ebuy.cloud.ui.topics;

import android.graphics.Bitmap;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.cloud.utils.BitmapCallback;
import com.mivaro.mobile.ebuy.cloud.utils.BitmapUtils;

class CouponImageCallback implements BitmapCallback {
    final GoodsListActivity activity;
    private final ImageView imageView;

    CouponImageCallback(final GoodsListActivity activity, final ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap, String url) {
        if (bitmap != null) {
            final Display display = activity.getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            // For a 720-pixel-wide display the bitmap is fitted to 690 pixels.
            width -= 30;
           	bitmap = BitmapUtils.fitToWidth(bitmap, width);
            imageView.setImageBitmap(bitmap);
            imageView.setVisibility(View.VISIBLE);
        } else {
        	imageView.setVisibility(View.GONE);
        }
    }
}
