/*
 * Delivers a bitmap that has loaded asynchronously to whichever grid ImageView currently carries
 * the image url as its tag.
 */
package com.mivaro.mobile.ebuy.cloud.ui.home.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.cloud.utils.BitmapCallback;

class HotZoneImageCallback implements BitmapCallback {
	
	final HotZoneAdapter adapter;
	
	HotZoneImageCallback(HotZoneAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onBitmapReady(Bitmap bitmap, String url) {
		ImageView imageView = (ImageView) adapter.gridView.findViewWithTag(url);
		// A null bitmap, or a cell that has since been rebound to another url, is ignored.
		if (bitmap != null && imageView != null) {
			imageView.setBackgroundDrawable(null);
			imageView.setImageBitmap(bitmap);
		}
	}

}
