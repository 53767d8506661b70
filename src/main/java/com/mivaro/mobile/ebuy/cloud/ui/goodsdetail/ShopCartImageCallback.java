/*
 * Shows the main product image on the add-to-cart screen once it loads. The rounded bitmap becomes
 * the background of the activity's product image view, and the tag argument is ignored.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.mivaro.mobile.ebuy.cloud.utils.BitmapCallback;

class ShopCartImageCallback implements BitmapCallback {
    final AddShopCartActivity activity;

    ShopCartImageCallback(AddShopCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapReady(Bitmap image, String tag) {
        // A null bitmap leaves the current background unchanged.
        if (image != null) {
            activity.productImageView.setBackgroundDrawable(null);
            activity.productImageView.setBackgroundDrawable(new BitmapDrawable(
                    activity.roundBitmap(image)));
            activity.productImageView.invalidate();
        }
    }
}
