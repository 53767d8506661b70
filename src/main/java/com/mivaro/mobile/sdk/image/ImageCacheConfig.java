/*
 * Exposes the image cache folder under a second name, equal to ImageConfig.CACHE_DIR.
 */
package com.mivaro.mobile.sdk.image;

/**
 * Folder of the image cache, for files written beside the cached images.
 */
public class ImageCacheConfig {

    public static final String CACHE_PATH = ImageConfig.CACHE_DIR;
}
