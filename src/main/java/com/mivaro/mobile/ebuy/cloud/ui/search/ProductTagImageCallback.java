/*
 * An image loader calls onBitmapReady with the URL it fetched. The callback looks that URL up as a
 * view tag inside the adapter's list and fills only a row that still waits for it.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.cloud.utils.BitmapCallback;

/**
 * Puts a loaded image into the result row view that still carries its URL as tag.
 */
class ProductTagImageCallback implements BitmapCallback {

	final MixSearchProductAdapter adapter;

	ProductTagImageCallback(MixSearchProductAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onBitmapReady(Bitmap bitmap, String url) {
		final ImageView view = (ImageView) adapter.listView.findViewWithTag(url);
		// A row recycled for another URL has no view with this tag; the bitmap is dropped.
		if (bitmap != null && view != null && !"".equals(url)) {
			// Clears the row's background drawable before the loaded image takes over.
			view.setBackgroundDrawable(null);
			view.setImageBitmap(bitmap);
		}
	}
}
