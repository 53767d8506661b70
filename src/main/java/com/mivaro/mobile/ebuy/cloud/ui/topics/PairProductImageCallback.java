package com.mivaro.mobile.ebuy.cloud.ui.topics;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.cloud.utils.BitmapCallback;

/**
 * Draws a finished download into the pair-row ImageView that is still tagged with the URL; null
 * bitmaps or a missing view are ignored.
 */
class PairProductImageCallback implements BitmapCallback {
    final PairProductAdapter owner;

    PairProductImageCallback(PairProductAdapter paramPairProductAdapter) {
        this.owner = paramPairProductAdapter;
    }

    @Override
    public void onBitmapReady(Bitmap paramBitmap, String paramString) {
        // Tag lookup keeps a slow download from painting a row already rebound to another product.
        ImageView localImageView = (ImageView) owner.listView8.findViewWithTag(paramString);
        if ((paramBitmap != null) && (localImageView != null) && !"".equals(paramString)) {
            localImageView.setBackgroundDrawable(null);
            localImageView.setBackgroundDrawable(new BitmapDrawable(paramBitmap));
            localImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }
}
