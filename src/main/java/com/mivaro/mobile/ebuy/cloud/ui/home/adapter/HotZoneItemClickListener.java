/*
 * Opens the product detail screen for the tapped grid cell and passes the city code, product code
 * and product id as extras.
 */
package com.mivaro.mobile.ebuy.cloud.ui.home.adapter;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.ui.goodsdetail.CargoDetailActivity;

class HotZoneItemClickListener implements View.OnClickListener {

	private final int position;
	final HotZoneAdapter adapter;
	
	HotZoneItemClickListener(HotZoneAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		adapter.intent = new Intent();
		adapter.intent.setClass(adapter.context, CargoDetailActivity.class);
		adapter.intent.putExtra("cityCode", adapter.cityCode);
		// Reads the product at the position captured when the cell was bound, so the list must
		// still hold that position when the tap arrives.
		String productId = adapter.products.
				get(position).get("productId").getString();
		String productCode = adapter.products.
				get(position).get("productCode").getString();
		adapter.intent.putExtra("productCode", productCode);
		adapter.intent.putExtra("productId", productId);
		
		adapter.context.startActivity(adapter.intent);
	}

}
