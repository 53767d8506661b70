/*
 * Keeps one shared map from each ImageView to the token of the last callback created for it. Each
 * constructor call overwrites that entry, so when an earlier callback's bitmap arrives, its token
 * no longer matches.
 */
package com.mivaro.mobile.ebuy.cloud.ui.category;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import com.mivaro.mobile.ebuy.cloud.utils.BitmapCallback;

/**
 * Sets the loaded bitmap on the captured holder's ImageView only if this callback is still the
 * latest one created for that ImageView.
 */
final class RedBabyImageCallback implements BitmapCallback {

	final RedBabyCategoryAdapter adapter;
	private final RedBabyViewHolder holder;
	/**
	 * Weak keys let discarded views drop out of the map; the synchronized wrapper guards
	 * concurrent puts and gets.
	 */
	private static final Map<ImageView, Object> LATEST = Collections
			.synchronizedMap(new WeakHashMap<ImageView, Object>());
	private final Object token = new Object();

	RedBabyImageCallback(RedBabyCategoryAdapter adapter,
			RedBabyViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
		if (holder.image != null) {
			LATEST.put(holder.image, token);
		}
	}

	@Override
	public void onBitmapReady(Bitmap bmp, String urlv) {
		if (bmp != null && holder.image != null
				&& LATEST.get(holder.image) == token) {
			holder.image.setBackgroundDrawable(null);
			holder.image.setImageBitmap(bmp);
			holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.image.invalidate();
		}
	}
}
