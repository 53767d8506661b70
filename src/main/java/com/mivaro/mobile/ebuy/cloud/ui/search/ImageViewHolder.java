/*
 * Groups the image, title, price, container and badge views of one search-result row for reuse.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 搜索页商品列表中的ViewHolder
 */
class ImageViewHolder {

	ImageView image;

	TextView title;

	TextView price;

	FrameLayout container;

	TextView badge;

}
