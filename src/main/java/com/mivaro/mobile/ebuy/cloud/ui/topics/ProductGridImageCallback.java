/*
 * Places a bitmap delivered for ProductGridAdapter onto the list's picture view whose tag equals
 * the bitmap's URL, as a background with FIT_CENTER scaling to match binding. A null bitmap, an
 * empty URL, or no view with that tag, as after the row has been rebound to another URL, leaves
 * the list unchanged.
 */
package com.mivaro.mobile.ebuy.cloud.ui.topics;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.cloud.utils.BitmapCallback;

class ProductGridImageCallback implements BitmapCallback {
    final ProductGridAdapter owner;

    ProductGridImageCallback(ProductGridAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap, String url) {
        ImageView imageView = (ImageView) owner.listView.findViewWithTag(url);
        if ((bitmap != null) && (imageView != null) && !"".equals(url)) {
            imageView.setBackgroundDrawable(null);
            imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }
}
