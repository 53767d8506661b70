/*
 * Puts a loaded bitmap into a cart row's icon view, first clearing the icon's background; a null
 * bitmap or a row without an icon is ignored.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.graphics.Bitmap;

import com.mivaro.mobile.ebuy.cloud.utils.BitmapCallback;

class ProductImageCallback implements BitmapCallback {

	final ShoppingCartAdapter adapter;

	private final CartViewHolder viewHolder;

	ProductImageCallback(ShoppingCartAdapter outerClass,
			final CartViewHolder viewHolder) {
		super();
		this.adapter = outerClass;
		this.viewHolder = viewHolder;
	}

	@Override
	public void onBitmapReady(Bitmap bitmap, String url) {
		if (bitmap != null && viewHolder.getIcon() != null) {
			viewHolder.getIcon().setBackgroundDrawable(null);
			viewHolder.getIcon().setImageBitmap(bitmap);
		}
	}

}
