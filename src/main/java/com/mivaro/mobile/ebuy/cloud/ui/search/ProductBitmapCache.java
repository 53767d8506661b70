/*
 * Sizes an LruCache of product row bitmaps in bytes rather than in entries, so maxBytes is a
 * memory budget and the least recently used images are evicted once the byte total passes it.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.mivaro.mobile.ebuy.cloud.ui.component.RequestListAdapter;

/**
 * Images of a product list's rows (search results, favorites), keyed by URL and limited by their
 * size in bytes.
 */
public class ProductBitmapCache extends LruCache<String, Bitmap> {

	final RequestListAdapter adapter;

	public ProductBitmapCache(RequestListAdapter adapter, int maxBytes) {
		super(maxBytes);
		this.adapter = adapter;
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		// This counts the bytes held by the pixels: a 100×100 ARGB_8888 bitmap has 400 row bytes,
		// so it counts as 40,000.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
