/*
 * Opens CargoDetailActivity for a tapped ProductListAdapter row, passing cityCode, the row's
 * partNumber as productCode, and productId as extras. The city code comes from the adapter's
 * activity when the row is tapped, while the product values were fixed when the row was bound, so
 * a recycled row gets a fresh listener.
 */
package com.mivaro.mobile.ebuy.cloud.ui.topics;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.ui.goodsdetail.CargoDetailActivity;

class ProductListClickListener implements View.OnClickListener {
    private final String productCode;
    private final String productId;
    final ProductListAdapter owner;

    ProductListClickListener(ProductListAdapter adapter, String productCode, String productId) {
        this.owner = adapter;
        this.productCode = productCode;
        this.productId = productId;
    }

    @Override
    public void onClick(View view) {
        String cityCode = this.owner.activity.getCityCode();
        Intent intent = new Intent();
        intent.setClass(this.owner.activity, CargoDetailActivity.class);
        intent.putExtra("cityCode", cityCode);
        intent.putExtra("productCode", productCode);
        intent.putExtra("productId", productId);
        this.owner.activity.startActivity(intent);
    }
}
