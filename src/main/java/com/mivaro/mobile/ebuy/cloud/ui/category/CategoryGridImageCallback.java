package com.mivaro.mobile.ebuy.cloud.ui.category;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.mivaro.mobile.ebuy.cloud.utils.BitmapCallback;

/**
 * Sets a loaded bitmap as the captured holder's background only if the holder's image is still
 * tagged with the URL, so a recycled cell showing another entry is left alone.
 */
final class CategoryGridImageCallback implements BitmapCallback {

	final CategoryGridAdapter adapter;
	private final CategoryGridViewHolder holder;

	CategoryGridImageCallback(CategoryGridAdapter adapter,
			CategoryGridViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onBitmapReady(Bitmap bmp, String urlv) {
		if (bmp != null && holder.image != null && urlv.equals(holder.image.getTag())) {
			holder.image.setBackgroundDrawable(new BitmapDrawable(bmp));
			holder.image.invalidate();
		}
	}
}
