/*
 * Handles a delete click: removes the bean from the adapter's list and from SelectedImageManager,
 * then notifies the adapter so the cells and add cell are recounted.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.adapter;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.weibo.data.SelectedImageManager;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogImageBean;

class ImageRemoveListener implements View.OnClickListener {

    final ImageGridAdapter owner;
    private final BlogImageBean image;

    ImageRemoveListener(ImageGridAdapter owner, BlogImageBean image) {
        this.owner = owner;
        this.image = image;
    }

    @Override
    public void onClick(View view) {
        owner.images.remove(image);
        SelectedImageManager.getInstance().removeImage(image);
        owner.notifyDataSetChanged();
    }
}
