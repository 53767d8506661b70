/*
 * Takes a loaded bitmap and, unless it is null or the URL is empty, shrinks it through the
 * activity's makeThumbnail and shows it center-cropped in the holder's image view.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.cloud.utils.BitmapCallback;

class ImageSetCallback implements BitmapCallback {

	private final ImageViewHolder holder;

	final MixSearchActivitys activity;

	ImageSetCallback(MixSearchActivitys activity, ImageViewHolder holder) {
		this.activity = activity;
		this.holder = holder;
	}

	@Override
	public void onBitmapReady(Bitmap bitmap, String url) {
		// A null url still passes this check; only the exact empty string is skipped.
		if (bitmap != null && !"".equals(url)) {
			bitmap = activity.makeThumbnail(bitmap);
			Drawable drawable = new BitmapDrawable(bitmap);
			holder.image.setImageDrawable(drawable);
			holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
	}
}
