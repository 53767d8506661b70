package com.mivaro.mobile.ebuy.cloud.ui.myebuy;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * Price images of the favorites list, keyed by URL and limited by their size in bytes.
 */
class FavoriteBitmapCache extends LruCache<String, Bitmap> {

	final FavoriteListAdapter adapter;

	FavoriteBitmapCache(FavoriteListAdapter adapter, int maxBytes) {
		super(maxBytes);
		this.adapter = adapter;
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
