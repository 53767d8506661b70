/*
 * Delivers a thumbnail loaded later to the grid cell whose ImageView carries the same image URI as
 * its tag. A bitmap that arrives late therefore lands on the matching cell or nowhere.
 */
package com.mivaro.mobile.ebuy.cloud.ui.promotions;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.cloud.utils.BitmapCallback;

class AdapterImageCallback implements BitmapCallback {
    final GoodsGridAdapter adapter;

    AdapterImageCallback(GoodsGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap, String imageUri) {
        // GoodsGridAdapter tags each thumbnail with its URI. If the cell has since been rebound to
        // another product, this lookup finds nothing and the bitmap is dropped.
        ImageView thumbnailView = (ImageView) this.adapter.gridView.findViewWithTag(imageUri);
        if ((bitmap != null) && (thumbnailView != null) && (!"".equals(imageUri))) {
            thumbnailView.setBackgroundDrawable(null);
            thumbnailView.setImageBitmap(bitmap);
            thumbnailView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }
}
