package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.widget.ImageView;

class GalleryViewHolder {
	/**
	 * Keeps the adapter that made it; only imageView is read by the adapter.
	 */
	final GalleryImageAdapter2 adapter;
	ImageView imageView;

	GalleryViewHolder(GalleryImageAdapter2 adapter) {
		this.adapter = adapter;
	}
}
