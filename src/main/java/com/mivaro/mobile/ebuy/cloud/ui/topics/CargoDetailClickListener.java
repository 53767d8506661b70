/*
 * Click handler that opens CargoDetailActivity for one product. It passes the product code and id
 * fixed at construction, plus the city code taken from the GoodsListActivity reached through the
 * given ProductListModel.
 */
package com.mivaro.mobile.ebuy.cloud.ui.topics;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.ui.goodsdetail.CargoDetailActivity;

class CargoDetailClickListener implements View.OnClickListener {
    final ProductListModel activity;
	private final String productCode;
	private final String productId;

	CargoDetailClickListener(final ProductListModel activity, final String productCode, final String productId) {
        this.activity = activity;
        this.productCode = productCode;
        this.productId = productId;
    }

    @Override
    public void onClick(final View view) {
    	final Intent intent = new Intent();
		// The city code is read at click time, so it reflects whatever setCityCode last stored.
		String cityCode = activity.activity.getCityCode();
        intent.setClass(activity.activity, CargoDetailActivity.class);
        intent.putExtra("cityCode", cityCode);
        intent.putExtra("productCode", productCode);
        intent.putExtra("productId", productId);
        activity.activity.startActivity(intent);
    }
}
