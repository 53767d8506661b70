/*
 * Holder pairing a grid cell's thumbnail with its delete button; ImageGridAdapter.getView fills it
 * right after inflating the cell and reads it back in the same call.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.adapter;

import android.widget.ImageView;

class ImageGridHolder {

    final ImageGridAdapter owner;
    private ImageView thumb;
    private ImageView deleteButton;

    ImageGridHolder(ImageGridAdapter owner) {
        this.owner = owner;
    }

    ImageView getThumb() {
        return thumb;
    }

    void setThumb(ImageView thumb) {
        this.thumb = thumb;
    }

    ImageView getDeleteButton() {
        return deleteButton;
    }

    void setDeleteButton(ImageView deleteButton) {
        this.deleteButton = deleteButton;
    }

}
