/*
 * Receives a loaded bitmap for an order item and sets it on the product image. A null bitmap
 * leaves the current image unchanged, and the url is ignored.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy.order;

import android.graphics.Bitmap;

import com.mivaro.mobile.ebuy.cloud.utils.BitmapCallback;

class OrderItemImageCallback implements BitmapCallback {
    final OrderItemProductView view;

    OrderItemImageCallback(OrderItemProductView view) {
        this.view = view;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap, String url) {
        if (bitmap != null) {
            view.productImage.setImageBitmap(bitmap);
        }
    }
}
