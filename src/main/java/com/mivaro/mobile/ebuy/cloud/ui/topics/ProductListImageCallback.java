/*
 * Sets a bitmap delivered for ProductListAdapter as the background of the list's picture view
 * tagged with the same URL. It uses FIT_XY, as the bind path does. Nothing happens for a null
 * bitmap, an empty URL, or when no view carries that tag, which is the case once the row has been
 * rebound to a different URL.
 */
package com.mivaro.mobile.ebuy.cloud.ui.topics;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.cloud.utils.BitmapCallback;

class ProductListImageCallback implements BitmapCallback {
    final ProductListAdapter owner;

    ProductListImageCallback(ProductListAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap, String url) {
        ImageView imageView = (ImageView) this.owner.listView.findViewWithTag(url);
        if ((bitmap != null) && (imageView != null) && !"".equals(url)) {
            imageView.setBackgroundDrawable(null);
            imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }
}
