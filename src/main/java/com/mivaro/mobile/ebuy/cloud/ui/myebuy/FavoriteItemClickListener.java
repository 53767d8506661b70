/*
 * Opens CargoDetailActivity for the tapped favorite row with its productCode, productId, cityCode
 * and shopCode as extras.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.ui.goodsdetail.CargoDetailActivity;

class FavoriteItemClickListener implements View.OnClickListener {

	final FavoriteListAdapter adapter;

	private final int position;

	FavoriteItemClickListener(final FavoriteListAdapter adapter,
			final int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(final View v) {
		final Intent intent = new Intent();
		intent.setClass(adapter.activity, CargoDetailActivity.class);
		final String productCode = adapter.getItemString(position,
				"productCode");
		final String productId = adapter.getItemString(position, "productId");
		String cityCode = adapter.getItemString(position, "cityCode");
		final String shopCode = adapter.getItemString(position, "shopCode");
		// A null or empty city code falls back to "9173". shopCode is passed as read, even when
		// null.
		if (cityCode == null || "".equals(cityCode)) {
			cityCode = "9173";
		}

		intent.putExtra("productCode", productCode);
		intent.putExtra("productId", productId);
		intent.putExtra("cityCode", cityCode);
		intent.putExtra("shopCode", shopCode);
		adapter.activity.startActivity(intent);
	}

}
