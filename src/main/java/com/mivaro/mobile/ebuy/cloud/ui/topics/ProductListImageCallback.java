package com.mivaro.mobile.ebuy.cloud.ui.topics;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.cloud.utils.BitmapCallback;

/**
 * Draws a downloaded bitmap into whichever list ImageView still carries the URL tag.
 */
class ProductListImageCallback implements BitmapCallback {
    final ProductListAdapter owner;

    ProductListImageCallback(ProductListAdapter paramProductListAdapter) {
        this.owner = paramProductListAdapter;
    }

    @Override
    public void onBitmapReady(Bitmap paramBitmap, String paramString) {
        // A recycled row now tagged with a different URL is not found, so a late bitmap never
        // lands on the wrong product.
        ImageView localImageView = (ImageView) this.owner.listView6.findViewWithTag(paramString);
        if ((paramBitmap != null) && (localImageView != null) && !"".equals(paramString)) {
            localImageView.setBackgroundDrawable(null);
            localImageView.setBackgroundDrawable(new BitmapDrawable(paramBitmap));
            localImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }
}
