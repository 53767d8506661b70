/*
 * Base for list adapters that keep the ImageDisplayer their subclasses use to load the pictures in
 * their rows.
 */
package com.mivaro.mobile.sdk.image.adapter;

import android.widget.BaseAdapter;

import com.mivaro.mobile.sdk.image.ImageDisplayer;

/**
 * List adapter whose rows show pictures through an ImageDisplayer.
 */
public abstract class BaseImageAdapter extends BaseAdapter {

    protected ImageDisplayer imageDisplayer;

    public BaseImageAdapter(ImageDisplayer imageDisplayer) {
        this.imageDisplayer = imageDisplayer;
    }
}
