/*
 * Delivers an asynchronously loaded bitmap to the main gallery view that still carries the
 * matching URL tag, and shows a placeholder when the load yields no bitmap.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.graphics.Bitmap;
import android.widget.Gallery;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.utils.BitmapCallback;

class GalleryImageLoadCallback implements BitmapCallback {

    final GalleryImageAdapter adapter;

    private final ZoomImageView view;

    GalleryImageLoadCallback(GalleryImageAdapter aAdapter, ZoomImageView aView) {
        adapter = aAdapter;
        view = aView;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap, String url) {
        // If no view in mainGallery holds this tag, for instance because it was recycled for
        // another position, the result is dropped.
        ZoomImageView zivImg = (ZoomImageView) adapter.activity.mainGallery.findViewWithTag(url);
        // 按标签查找，确保当前显示的视图得到正确地设置图片
        if (zivImg == null) {
            return;
        }
        if (bitmap == null) {
            zivImg.setBackgroundDrawable(null);
            zivImg.setImageResource(R.drawable.zoom_img_bg);
        } else {
            zivImg.setBackgroundDrawable(null);
            zivImg.setImageBitmap(bitmap);
            zivImg.setAdjustViewBounds(true);
            zivImg.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
        }
    }

}
