/*
 * Keeps decoded bitmaps in an LruCache whose budget is a share of the maximum heap, weighing each
 * entry by its pixel bytes so the least recently used go first.
 */
package com.mivaro.mobile.sdk.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Memory cache of decoded bitmaps, keyed by URL, sized as a fraction of the heap.
 */
public class BitmapCache {

    private LruCache<String, Bitmap> memoryCache;

    public BitmapCache(Context context) {
        // One eighth: with a 256 MB max heap, about 32 MB of pixels.
        setMemoryCacheFraction(0.125f);
    }

    /**
     * Rebuilds the cache with the given share of the maximum heap; cached bitmaps are dropped.
     */
    public void setMemoryCacheFraction(float fraction) {
        int maxSize = Math.round(fraction * Runtime.getRuntime().maxMemory());
        // At least 1, because LruCache rejects sizes of zero or less, e.g. for a fraction of 0.
        memoryCache = new LruCache<String, Bitmap>(Math.max(maxSize, 1)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Pixel memory, e.g. 1000x500 ARGB_8888 is 4000 x 500 = 2,000,000 bytes.
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    public Bitmap get(String key) {
        return key == null ? null : memoryCache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            memoryCache.put(key, bitmap);
        }
    }

    public void clear() {
        memoryCache.evictAll();
    }
}
