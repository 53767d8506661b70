/*
 * Base for pager adapters that passes both of its load calls straight to the shared
 * ImageDisplayer.
 */
package com.mivaro.mobile.sdk.image.adapter;

import android.support.v4.view.PagerAdapter;
import android.widget.ImageView;

import com.mivaro.mobile.sdk.image.ImageDisplayer;
import com.mivaro.mobile.sdk.image.view.ImageProgressListener;

/**
 * Pager adapter whose pages show pictures through an ImageDisplayer.
 */
public abstract class ImageAdapterBase extends PagerAdapter {

    protected ImageDisplayer imageDisplayer;

    public ImageAdapterBase(ImageDisplayer imageDisplayer) {
        this.imageDisplayer = imageDisplayer;
    }

    public void bindImage(ImageView view, String url, boolean roundCorner) {
        // The argument order differs from this method's: displayImage takes the URL first, then
        // the view.
        imageDisplayer.displayImage(url, view, roundCorner);
    }

    public void loadImage(ImageProgressListener listener, String url, String msgId) {
        imageDisplayer.loadImage(listener, url, msgId);
    }
}
