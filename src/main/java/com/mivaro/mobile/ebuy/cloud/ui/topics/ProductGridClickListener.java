/*
 * Starts CargoDetailActivity when a ProductGridAdapter cell is tapped, passing cityCode, the
 * cell's partNumber as productCode, and productId as extras. The city code is taken from the
 * adapter's activity at the moment of the click, while the two product values are fixed when the
 * cell is bound.
 */
package com.mivaro.mobile.ebuy.cloud.ui.topics;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.ui.goodsdetail.CargoDetailActivity;

class ProductGridClickListener implements View.OnClickListener {
    private final String productCode;
    private final String productId;
    final ProductGridAdapter owner;

    ProductGridClickListener(ProductGridAdapter adapter, String productCode, String productId) {
        this.owner = adapter;
        this.productCode = productCode;
        this.productId = productId;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        String cityCode = this.owner.activity.getCityCode();
        intent.setClass(this.owner.activity, CargoDetailActivity.class);
        intent.putExtra("cityCode", cityCode);
        intent.putExtra("productCode", this.productCode);
        intent.putExtra("productId", this.productId);
        this.owner.activity.startActivity(intent);
    }
}
