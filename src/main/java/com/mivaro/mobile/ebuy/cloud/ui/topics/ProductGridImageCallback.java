package com.mivaro.mobile.ebuy.cloud.ui.topics;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.cloud.utils.BitmapCallback;

/**
 * Draws a finished download into the grid ImageView whose tag still equals the URL; unmatched or
 * null results are dropped.
 */
class ProductGridImageCallback implements BitmapCallback {
    final ProductGridAdapter owner;

    ProductGridImageCallback(ProductGridAdapter paramProductGridAdapter) {
        this.owner = paramProductGridAdapter;
    }

    @Override
    public void onBitmapReady(Bitmap paramBitmap, String paramString) {
        // Searches the whole list by tag, so only a slot currently bound to this URL receives the
        // bitmap.
        ImageView localImageView = (ImageView) owner.listView7.findViewWithTag(paramString);
        if ((paramBitmap != null) && (localImageView != null) && !"".equals(paramString)) {
            localImageView.setBackgroundDrawable(null);
            localImageView.setBackgroundDrawable(new BitmapDrawable(paramBitmap));
            localImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }
}
