package com.mivaro.mobile.ebuy.cloud.ui.category;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.cloud.utils.BitmapCallback;

/**
 * Sets the loaded bitmap on the captured holder's ImageView without checking which row it now
 * shows.
 */
final class RedBabyImageCallback implements BitmapCallback {

	final RedBabyCategoryAdapter adapter;
	private final RedBabyViewHolder holder;

	RedBabyImageCallback(RedBabyCategoryAdapter adapter,
			RedBabyViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onBitmapReady(Bitmap bmp, String urlv) {
		if (bmp != null && holder.image != null) {
			holder.image.setBackgroundDrawable(null);
			holder.image.setImageBitmap(bmp);
			holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.image.invalidate();
		}
	}
}
