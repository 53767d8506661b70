/*
 * Receives a loaded product image and, when the row that asked for it is still found, shows it as
 * a blurred background.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.cloud.utils.BitmapCallback;

class ProductImageCallback implements BitmapCallback {
    final SearchProductAdapter adapter;

    ProductImageCallback(SearchProductAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 重载获得Bitmap方法。
     */
    @Override
    public void onBitmapReady(Bitmap bitmap, String url) {
        // SearchProductAdapter.getView tags each ImageView with its image URL, so this lookup
        // finds the row still waiting for this URL. A recycled row now carries another URL and
        // yields null, so a late image is not shown on the wrong product.
        final ImageView imageView = (ImageView) adapter.listView.findViewWithTag(url);
        if (bitmap != null && imageView != null) {
            imageView.setBackgroundDrawable(null);
            imageView.setBackgroundDrawable(new BitmapDrawable(adapter.blurBitmap(bitmap)));
        }
    }
}
