/*
 * Holds three image loaders that are created together on first use, each showing its own default
 * drawable while an image loads: one for thumbnails, one for detail images and one for photos.
 * Views fetch a loader through getInstance, and clearLoaders calls clear on all three at once.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.view;

import android.content.Context;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.sdk.image.CachedImageLoader;

public class ImageLoaderHolder {
    private static ImageLoaderHolder instance;
    private CachedImageLoader thumbnailLoader;
    private CachedImageLoader detailLoader;

    private CachedImageLoader photoLoader;

    private ImageLoaderHolder(Context context) {
        thumbnailLoader = new CachedImageLoader(context);
        thumbnailLoader.setDefaultImage(R.drawable.image_default_2x2);
        detailLoader = new CachedImageLoader(context);
        detailLoader.setDefaultImage(R.drawable.loading_default);
        photoLoader = new CachedImageLoader(context);
        photoLoader.setDefaultImage(R.drawable.default_image_bg);
    }

    /**
     * Only the context from the first call is used to build the loaders; contexts given later are
     * ignored.
     */
    public static ImageLoaderHolder getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoaderHolder(context);
        }
        return instance;
    }

    public CachedImageLoader getThumbnailLoader() {
        return thumbnailLoader;
    }

    public CachedImageLoader getDetailLoader() {
        return detailLoader;
    }

    public CachedImageLoader getPhotoLoader() {
        return photoLoader;
    }

    public void clearLoaders() {
        thumbnailLoader.clear();
        detailLoader.clear();
        photoLoader.clear();
    }
}
