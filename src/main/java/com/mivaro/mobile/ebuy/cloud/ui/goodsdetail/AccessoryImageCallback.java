/*
 * Finishes an asynchronous accessory image load. It finds the ImageView tagged with the image URL
 * inside the adapter's list and, only when both the bitmap and the view exist, shows the
 * activity-rounded bitmap stretched to fit.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.mivaro.mobile.ebuy.cloud.utils.BitmapCallback;

class AccessoryImageCallback implements BitmapCallback {
    final AccessoryListAdapter adapter;

    AccessoryImageCallback(AccessoryListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onBitmapReady(Bitmap image, String tag) {
        final ImageView img = (ImageView) adapter.listView.findViewWithTag(tag);
        if (image != null && img != null) {
            Bitmap b = adapter.activity.roundBitmap(image);
            img.setBackgroundDrawable(null);
            img.setImageBitmap(b);
            img.setScaleType(ScaleType.FIT_XY);
            img.invalidate();
        }
    }
}
