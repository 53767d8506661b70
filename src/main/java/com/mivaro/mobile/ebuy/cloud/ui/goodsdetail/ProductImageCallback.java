/*
 * Completes an asynchronous product image load. It finds the ImageView tagged with the image URL
 * in the adapter's list and shows the bitmap resized to 160 by 160, rounded and stretched to fit.
 * A null bitmap or a missing view is ignored.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.mivaro.mobile.ebuy.cloud.utils.BitmapCallback;

class ProductImageCallback implements BitmapCallback {
    final ProductListAdapter adapter;

    ProductImageCallback(ProductListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onBitmapReady(Bitmap image, String tag) {
        final ImageView img = (ImageView) adapter.listView
                .findViewWithTag(tag);
        if (image != null && img != null) {
            Bitmap b = adapter.roundCorners(image);
            img.setBackgroundDrawable(null);
            img.setImageBitmap(b);
            img.setScaleType(ScaleType.FIT_XY);
            img.invalidate();
        }
    }
}
