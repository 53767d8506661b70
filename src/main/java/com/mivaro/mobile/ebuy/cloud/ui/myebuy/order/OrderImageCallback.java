package com.mivaro.mobile.ebuy.cloud.ui.myebuy.order;

import android.graphics.Bitmap;

import com.mivaro.mobile.ebuy.cloud.utils.BitmapCallback;

/**
 * Sets the loaded bitmap on the holder that was passed in when the load began, only if its image
 * is still tagged with the URL, so a recycled row showing another order is left alone.
 */
class OrderImageCallback implements BitmapCallback {

    final OrderStoreListAdapter adapter;
    private final OrderViewHolder holder;

    OrderImageCallback(OrderStoreListAdapter orderListAdapter, OrderViewHolder holder) {
        this.adapter = orderListAdapter;
        this.holder = holder;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap, String imageURL) {
        // A null bitmap leaves the placeholder in place.
        if (bitmap != null && imageURL.equals(holder.productImage.getTag())) {
            holder.productImage.setImageBitmap(bitmap);
        }
    }

}
