/*
 * Base for list adapters that hold the ImageLoader their subclasses use for the pictures in their
 * rows.
 */
package com.mivaro.mobile.sdk.image.adapter;

import android.widget.BaseAdapter;

import com.mivaro.mobile.sdk.image.ImageLoader;

/**
 * List adapter whose rows show pictures through an ImageLoader.
 */
public abstract class ImageBaseAdapter extends BaseAdapter {

    protected ImageLoader imageLoader;

    public ImageBaseAdapter(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }
}
