/*
 * Sizes an LruCache of bitmaps by the bytes their pixels take, so maxSize is a byte budget. sizeOf
 * and entryRemoved cast the untyped keys and values to String and Bitmap and pass them to the
 * typed helpers.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache {

    BitmapLruCache(final ShoppingCartAdapter activity, final int maxSize) {
        super(maxSize);
        this.activity = activity;
    }
    
    final ShoppingCartAdapter activity;

    protected int bitmapByteSize(final String key, final Bitmap value) {
        // Bytes per row times the number of rows: a bitmap with 400 row bytes and 300 rows counts
        // as 120000 against the budget.
        return value.getRowBytes() * value.getHeight();
    }

    protected void recycleEvictedBitmap(final boolean evicted, final String key, final Bitmap oldValue, final Bitmap newValue) {
        if (oldValue.isRecycled()) {
            oldValue.recycle();
        }
    }

    @Override
    protected void entryRemoved(final boolean evicted, final Object key, final Object oldValue, final Object newValue) {
        recycleEvictedBitmap(evicted, (String) key, (Bitmap) oldValue,(Bitmap) newValue);
    }

    @Override
    protected int sizeOf(final Object key, final Object value) {
        return bitmapByteSize((String) key, (Bitmap) value);
    }
}
