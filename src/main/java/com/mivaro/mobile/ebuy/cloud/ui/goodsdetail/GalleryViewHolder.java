package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.widget.ImageView;

/**
 * Holds the ImageView of one gallery row, tied to the adapter that built it.
 */
class GalleryViewHolder {
	final ProductGalleryAdapter adapter;
	ImageView imageView;

	GalleryViewHolder(ProductGalleryAdapter adapter) {
		this.adapter = adapter;
	}
}
