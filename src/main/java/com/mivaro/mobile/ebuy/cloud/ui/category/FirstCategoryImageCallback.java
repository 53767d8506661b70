/*
 * Applies a late icon to whichever view in the adapter's list carries the URL as its tag, and only
 * for positions above 2, matching where getView shows loaded icons.
 */
package com.mivaro.mobile.ebuy.cloud.ui.category;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.cloud.utils.BitmapCallback;

final class FirstCategoryImageCallback implements BitmapCallback {

	final FirstCategoryAdapter adapter;
	private final int position;

	FirstCategoryImageCallback(FirstCategoryAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onBitmapReady(Bitmap bmp, String urlv) {
		// Null when no row currently carries this URL.
		ImageView image = (ImageView) adapter.listView.findViewWithTag(urlv);
		if (bmp != null && image != null && position > 2) {
			image.setBackgroundDrawable(null);
			image.setImageBitmap(bmp);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.invalidate();
		}
	}
}
