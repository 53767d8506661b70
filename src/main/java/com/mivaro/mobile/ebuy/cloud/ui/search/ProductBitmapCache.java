package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * Images of the search result rows, keyed by URL and limited by their size in bytes.
 */
class ProductBitmapCache extends LruCache<String, Bitmap> {

	final ProductListAdapter2 adapter;

	ProductBitmapCache(ProductListAdapter2 adapter, int maxBytes) {
		super(maxBytes);
		this.adapter = adapter;
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
