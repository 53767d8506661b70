/*
 * Shows a loaded promotion image in its ImageView, scaled to the screen width less a margin, or
 * hides the view when the load yielded no bitmap.
 */
package com.mivaro.mobile.ebuy.cloud.ui.promotions;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.utils.BitmapCallback;
import com.mivaro.mobile.ebuy.cloud.utils.BitmapUtils;

class PromoImageCallback implements BitmapCallback {
    final AdvertisingManagerActivity activity;
    private final ImageView imageView;

    PromoImageCallback(AdvertisingManagerActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap, String uri) {
        LogUtil.logDebug("~~~imagelog~~~", "bitmap==" + bitmap + "; imagepath==" + uri);
        if (bitmap != null) {
            // The target width is the default display's width minus 30. On a 1080-pixel-wide
            // screen, for example, BitmapUtils.scaleToWidth receives 1050.
            int screenWidth = this.activity.getWindowManager().getDefaultDisplay().getWidth();
            bitmap = BitmapUtils.scaleToWidth(bitmap, screenWidth - 30);
            this.imageView.setImageBitmap(bitmap);
            this.imageView.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a missing image leaves no blank space in the layout.
            imageView.setVisibility(View.GONE);
        }
    }
}
