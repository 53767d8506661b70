/*
 * Finds the image view once in an inflated gallery_item view, so EmotionGalleryAdapter can reuse
 * it through the view's tag without another lookup.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.emotion;

import android.view.View;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.cloud.R;

class GalleryViewHolder {

    final EmotionGalleryAdapter owner;

    ImageView imageView;

    public GalleryViewHolder(EmotionGalleryAdapter owner, View view) {
        this.owner = owner;
        this.imageView = (ImageView) view.findViewById(R.id.iv_imageView);
    }

}
