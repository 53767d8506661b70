/*
 * Puts a downloaded seller logo into the activity's sellerLogo view, clearing its background so
 * that only the bitmap shows.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.graphics.Bitmap;

import com.mivaro.mobile.ebuy.cloud.utils.BitmapCallback;

class SellerImageCallback implements BitmapCallback {

    final SellerActivity activity;

    SellerImageCallback(SellerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap, String url) {
        // A null bitmap or a missing logo view leaves the view unchanged.
        if ((bitmap != null) && (this.activity.sellerLogo != null)) {
            this.activity.sellerLogo.setBackgroundDrawable(null);
            this.activity.sellerLogo.setImageBitmap(bitmap);
        }
    }
}
