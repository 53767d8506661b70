/*
 * Receives a finished bitmap and looks in the favorite list for the ImageView whose tag equals the
 * cache key. FavoriteListAdapter tags pricePic with the price URL.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.mivaro.mobile.ebuy.cloud.utils.BitmapCallback;

class FavoriteImageCallback implements BitmapCallback {

	final FavoriteListAdapter adapter;

	FavoriteImageCallback(final FavoriteListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onBitmapReady(final Bitmap bitmap, final String cacheKey) {
		final ImageView view = (ImageView) adapter.favoriteListView
				.findViewWithTag(cacheKey);
		// Nothing is drawn if the row scrolled away, was rebound with a different tag, or the key
		// is empty.
		if (bitmap != null && view != null && !"".equals(cacheKey)) {
			view.setBackgroundDrawable(null);
			view.setImageBitmap(bitmap);
			view.setScaleType(ScaleType.CENTER_INSIDE);
		}
	}

}
