/*
 * Caches a thumbnail cell's ImageView, whose tag holds the image URL, together with the
 * ThumbImageAdapter that created it.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.widget.ImageView;

public class ThumbViewHolder {

    final ThumbImageAdapter adapter;

    public ImageView imageView;

    public ThumbViewHolder(ThumbImageAdapter adapter) {
        super();
        this.adapter = adapter;
    }

}
