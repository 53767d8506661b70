package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.cloud.utils.BitmapCallback;

/**
 * Puts a loaded bitmap into the gallery ImageView whose tag equals the load tag. If the bitmap is
 * null, or no view in the gallery carries that tag any more, nothing changes.
 */
@SuppressWarnings("deprecation")
class GalleryImageCallback implements BitmapCallback {
	final ProductGalleryAdapter adapter;

	GalleryImageCallback(ProductGalleryAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onBitmapReady(Bitmap bitmap, String tag) {
		ImageView imageView = (ImageView) adapter.gallery.findViewWithTag(tag);

		if (bitmap != null && imageView != null) {
			// Clears any background drawable so that only the bitmap is shown.
			imageView.setBackgroundDrawable(null);
			imageView.setImageBitmap(bitmap);
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			imageView.invalidate();
		}

	}
}
