/*
 * Turns one favorite row into a cart Product and posts it to the adapter's activity handler as
 * message 325. Most fields come from the adapter's row data at the stored position. The bitmap,
 * name and price image URL are the ones captured when the row was bound, so they reflect the row
 * as it was at bind time.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy;

import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.model.Product;
import com.mivaro.mobile.ebuy.cloud.net.netutil.image.ImageUrlBuilder;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

class FavoriteBuyClickListener implements View.OnClickListener {

	final FavoriteListAdapter adapter;

	/**
	 * Index into the adapter's row data, fixed at construction. Each bind of a row creates a fresh
	 * listener with its own position.
	 */
	private final int position;

	private final Bitmap bitmap;

	private final String product;

	private final String priceImageUrl;

	FavoriteBuyClickListener(FavoriteListAdapter adapter, final int position,
			Bitmap bitmap, String product, String priceImageUrl) {
		super();
		this.adapter = adapter;
		this.position = position;
		this.bitmap = bitmap;
		this.product = product;
		this.priceImageUrl = priceImageUrl;
	}

	@Override
	public void onClick(final View v) {
		final Product cartProduct = new Product();
		cartProduct.setProductId(adapter.getItemString(position, "productId"));
		cartProduct.setShoppingGoodsNum("1");
		String cityFlag = adapter.getItemString(position, "cityCode");
		// A row without its own city code falls back to the stored cityCode preference, and to
		// "9173" if that preference is unset.
		if (!TextUtils.isEmpty(cityFlag)) {
			cartProduct.setCityCode(cityFlag);
		} else {
			cartProduct.setCityCode(EnvConfig.getInstance().getStringPreference("cityCode", "9173"));
		}
		cartProduct.setChooseFlag("1");
		cartProduct.setProductCode(adapter.getItemString(position, "productCode"));
		cartProduct.setGoodsPicture(bitmap);
		cartProduct.setProductName(product);

		cartProduct.setSuningPrice(adapter.getItemString(position, "price"));

		// The image size follows the same rule the list uses for the row picture: "160" when
		// shouldLoadImages is true, otherwise "100".
		if (CommonUtils.shouldLoadImages()) {
			cartProduct.setGoodsPictureUrl(ImageUrlBuilder.buildSizedImageUrl(
					adapter.getItemString(position, "productCode"),
					1,
					"160"));
		} else {
			cartProduct.setGoodsPictureUrl(ImageUrlBuilder.buildSizedImageUrl(
					adapter.getItemString(position, "productCode"),
					1, "100"));
		}
		cartProduct.setPriceImageUrl(priceImageUrl);
		final Message msg = new Message();
		msg.obj = cartProduct;
		msg.what = 325;
		adapter.activityHandler.sendMessage(msg);
	}

}
