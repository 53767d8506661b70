/*
 * Wraps ImageDisplayer with one BitmapCache that every instance shares, plus alias methods that
 * forward to its load paths. The first instance creates the cache under the class lock, so clear()
 * on any instance empties it for all of them.
 */
package com.mivaro.mobile.sdk.image;

import android.content.Context;
import android.widget.ImageView;

import com.mivaro.mobile.sdk.image.view.ImageProgressListener;

/**
 * Displayer for list and detail pictures, with a default image and an optional memory cache.
 */
public class CachedImageLoader extends ImageDisplayer {

    private static BitmapCache sharedCache;

    public CachedImageLoader(Context context) {
        super(context);
        // The class lock keeps two threads from both seeing null and creating separate caches.
        synchronized (CachedImageLoader.class) {
            if (sharedCache == null) {
                sharedCache = new BitmapCache(context);
            }
        }
        attachCache(context, sharedCache);
    }

    public void setCacheEnabled(boolean enabled) {
        this.cacheEnabled = enabled;
    }

    /** Longest side, in pixels, that loaded pictures keep. */
    public void setImageSize(int size) {
        // Results already cached keep the size they were scaled to.
        setMaxSize(size);
    }

    public void loadImage(ImageView view, String url, boolean roundCorner) {
        // Both overloads forward, with arguments reordered, to ImageDisplayer.displayImage(String,
        // ImageView, boolean).
        displayImage(url, view, roundCorner);
    }

    public void displayImage(ImageView view, String url, boolean roundCorner) {
        displayImage(url, view, roundCorner);
    }

    public void displayImage(ImageProgressListener listener, String url, boolean roundCorner) {
        // The listener's own view is the target, and progress goes to the listener.
        load(listener.imageView, url, null, roundCorner, listener);
    }

    /** Drops the pending requests; pictures still loading are not shown. */
    public void cancel() {
        release();
    }

    /** Drops the pending requests and the cached pictures. */
    public void clear() {
        release();
        // The cache is shared, so every other loader loses its cached pictures too.
        sharedCache.clear();
    }
}
