/*
 * Receives bitmaps from the loader for PairProductAdapter and places each one on the picture view
 * in the list whose tag equals its URL. If no view carries that tag, for instance because the row
 * was rebound to another URL, or if the bitmap or URL is empty, nothing changes. The scale type
 * matches the one used when binding.
 */
package com.mivaro.mobile.ebuy.cloud.ui.topics;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.cloud.utils.BitmapCallback;

class PairProductImageCallback implements BitmapCallback {
    final PairProductAdapter owner;

    PairProductImageCallback(PairProductAdapter adapter) {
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
