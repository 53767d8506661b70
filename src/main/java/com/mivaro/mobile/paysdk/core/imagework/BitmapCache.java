/*
 * Keeps decoded bitmaps in memory, keyed by their URL, for the Volley image loader. The least
 * recently used are evicted once their byte sizes exceed an eighth of the VM's maximum heap.
 */
package com.mivaro.mobile.paysdk.core.imagework;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;

/**
 * Memory cache of the cashier's images (bank icons), up to an eighth of the VM's memory.
 */
public class BitmapCache implements ImageCache {

    private final LruCache<String, Bitmap> cache;

    public BitmapCache() {
        // The budget is in bytes: a 64 MB maximum heap gives 8 MB.
        int maxBytes = (int) (Runtime.getRuntime().maxMemory() / 8);
        cache = new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Size in bytes, matching the byte budget, counted as row bytes times rows.
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
