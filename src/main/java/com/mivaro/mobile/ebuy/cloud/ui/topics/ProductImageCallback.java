package com.mivaro.mobile.ebuy.cloud.ui.topics;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.mivaro.mobile.ebuy.cloud.utils.BitmapCallback;

/**
 * Sets a late-arriving bitmap on the view still tagged with its URL; it does nothing if that row
 * was reused.
 */
class ProductImageCallback implements BitmapCallback {
    final ProductListModel activity;

    ProductImageCallback(final ProductListModel activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap, String url) {
        ImageView imageView = (ImageView) activity.listView.findViewWithTag(url);
        if (bitmap != null && imageView != null && !"".equals(url)) {
            imageView.setBackgroundDrawable(null);
            imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
            imageView.setScaleType(ScaleType.FIT_CENTER);
        }
    }
}
