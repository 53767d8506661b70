/*
 * Receives a loaded goods bitmap and shows it in the image view tagged with that goods item under
 * the binder's root view. It then hides the item's progress bar, whether or not a bitmap arrived.
 */
package com.mivaro.mobile.ebuy.cloud.ui.topics;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.mivaro.mobile.ebuy.cloud.model.topics.GoodsBean;
import com.mivaro.mobile.ebuy.cloud.utils.BitmapCallback;

class BoundImageCallback implements BitmapCallback {
    private final GoodsBean goods;
    final TopicsItemBinder binder;
    private final ProgressBar progressBar;

    BoundImageCallback(TopicsItemBinder binder, GoodsBean goods,
            ProgressBar progressBar) {
        this.binder = binder;
        this.goods = goods;
        this.progressBar = progressBar;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap, String imageUrl) {
        // The lookup is by tag, so if no view under rootView carries this goods item the bitmap is
        // dropped.
        ImageView imageView = (ImageView) binder.rootView.findViewWithTag(goods);
        if (bitmap != null && imageView != null) {
            imageView.setBackgroundDrawable(null);
            imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.invalidate();
        }
        // The bar is hidden even when the bitmap is null, so a failed load stops the spinner.
        progressBar.setVisibility(View.GONE);
    }
}
