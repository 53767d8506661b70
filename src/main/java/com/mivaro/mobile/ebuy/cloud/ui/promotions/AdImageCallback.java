/*
 * Takes a bitmap delivered for an advertising image and shows it in one ImageView, scaled to
 * nearly the full screen width. When no bitmap was produced, the view is hidden instead.
 */
package com.mivaro.mobile.ebuy.cloud.ui.promotions;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.utils.BitmapCallback;
import com.mivaro.mobile.ebuy.cloud.utils.BitmapUtils;

class AdImageCallback implements BitmapCallback {
    final AdvertisingManagerActivity activity;
    private final ImageView imageView;

    AdImageCallback(AdvertisingManagerActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap, String uri) {
        LogUtil.logDebug("~~~imagelog~~~", "bitmap==" + bitmap + "; imagepath==" + uri);
        if (bitmap != null) {
            // The width comes from the activity's default display, and 30 pixels are subtracted as
            // a margin. On a 720-pixel-wide screen, for example, BitmapUtils.scaleToWidth is asked
            // for 690.
            int screenWidth = this.activity.getWindowManager().getDefaultDisplay().getWidth();
            bitmap = BitmapUtils.scaleToWidth(bitmap, screenWidth - 30);
            this.imageView.setImageBitmap(bitmap);
            this.imageView.setVisibility(View.VISIBLE);
        } else {
            // A null bitmap sets the view to GONE, so it takes no layout space instead of showing
            // an empty frame.
            imageView.setVisibility(View.GONE);
        }
    }
}
