/*
 * Opens CargoDetailActivity for the tapped row of the selection list. It passes the row's
 * productCode, productId and cityCode, plus the isShare flag copied from the activity's own
 * intent, which defaults to true when absent.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.ui.goodsdetail.CargoDetailActivity;

class FavoriteCheckItemClickListener implements View.OnClickListener {

	final FavoriteCheckAdapter adapter;

	private final int position;

	FavoriteCheckItemClickListener(final FavoriteCheckAdapter adapter,
			final int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(final View v) {
		final Intent intent = new Intent();
		intent.putExtra("isShare", adapter.activity.getIntent().getBooleanExtra("isShare", true));
		intent.setClass(adapter.activity, CargoDetailActivity.class);
		final String productCode = adapter.getItemString(position,
				"productCode");
		final String productId = adapter.getItemString(position, "productId");
		String cityCode = adapter.getItemString(position, "cityCode");
		// A null or empty row city code is replaced by "9173" before it is passed on.
		if (cityCode == null || "".equals(cityCode)) {
			cityCode = "9173";
		}
		intent.putExtra("productCode", productCode);
		intent.putExtra("productId", productId);
		intent.putExtra("cityCode", cityCode);
		adapter.activity.startActivity(intent);
	}

}
