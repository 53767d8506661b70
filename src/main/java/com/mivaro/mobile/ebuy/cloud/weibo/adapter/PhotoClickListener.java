/*
 * Click handler for the photo cell that asks the adapter's BlogPhotoView to refresh its images.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.adapter;

import android.view.View;

class PhotoClickListener implements View.OnClickListener {

    final ImageSelectAdapter owner;

    PhotoClickListener(ImageSelectAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.photoView.refreshImages();
    }

}
