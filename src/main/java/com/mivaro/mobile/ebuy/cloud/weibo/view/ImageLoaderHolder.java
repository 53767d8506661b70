package com.mivaro.mobile.ebuy.cloud.weibo.view;

import android.content.Context;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.sdk.image.ImageLoader2;

/**
 * Three shared loaders that differ only in their placeholder image.
 */
public class ImageLoaderHolder {
    private static ImageLoaderHolder instance;
    private ImageLoader2 thumbnailLoader;
    private ImageLoader2 detailLoader;

    private ImageLoader2 photoLoader;

    /**
     * Keeps the first caller's context for the life of the process.
     */
    private ImageLoaderHolder(Context context) {
        thumbnailLoader = new ImageLoader2(context);
        thumbnailLoader.setDefaultImage(R.drawable.image_default_2x2);
        detailLoader = new ImageLoader2(context);
        detailLoader.setDefaultImage(R.drawable.loading_default);
        photoLoader = new ImageLoader2(context);
        photoLoader.setDefaultImage(R.drawable.default_image_bg);
    }

    /**
     * Not synchronized, so concurrent first calls may create two holders; intended for the main
     * thread.
     */
    public static ImageLoaderHolder getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoaderHolder(context);
        }
        return instance;
    }

    public ImageLoader2 getThumbnailLoader() {
        return thumbnailLoader;
    }

    public ImageLoader2 getDetailLoader() {
        return detailLoader;
    }

    public ImageLoader2 getPhotoLoader() {
        return photoLoader;
    }

    public void clearLoaders() {
        thumbnailLoader.clear();
        detailLoader.clear();
        photoLoader.clear();
    }
}
