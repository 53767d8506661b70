/*
 * Delivers a loaded thumbnail bitmap to the thumbnail gallery view tagged with its URL, or puts
 * the placeholder on the holder captured when the load began.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.utils.BitmapCallback;

class ThumbImageLoadCallback implements BitmapCallback {

    final ThumbImageAdapter adapter;

    private final ThumbViewHolder holder;

    ThumbImageLoadCallback(ThumbImageAdapter aAdapter, ThumbViewHolder holder) {
        adapter = aAdapter;
        this.holder = holder;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap, String url) {

        ImageView thumbImg = (ImageView) adapter.activity.thumbGallery.findViewWithTag(url);
        // 按标签查找，确保当前显示的视图得到正确地设置图片
        if (bitmap == null || thumbImg == null) {
            // This fallback covers both a null bitmap and a tagged view that was not found. The
            // captured holder is changed only if its ImageView still has this URL as its tag, so a
            // cell recycled for another image is left alone.
            if (url != null && url.equals(holder.imageView.getTag())) {
                holder.imageView.setBackgroundDrawable(null);
                holder.imageView.setImageResource(R.drawable.zoom_img_bg);
            }
        } else {
            thumbImg.setBackgroundDrawable(null);
            thumbImg.setImageBitmap(bitmap);
            thumbImg.setScaleType(ImageView.ScaleType.FIT_CENTER);

        }

    }
}
