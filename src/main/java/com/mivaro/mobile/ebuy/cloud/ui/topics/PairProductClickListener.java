/*
 * Opens CargoDetailActivity for one cell of PairProductAdapter, passing the city code, the cell's
 * partNumber as productCode, and productId as extras. The city code is read from the adapter's
 * activity at click time, not at bind time, so it is whatever getCityCode returns when the cell is
 * tapped.
 */
package com.mivaro.mobile.ebuy.cloud.ui.topics;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.ui.goodsdetail.CargoDetailActivity;

class PairProductClickListener implements View.OnClickListener {
    private final String productCode;
    private final String productId;
    final PairProductAdapter owner;

    PairProductClickListener(PairProductAdapter adapter, String productCode, String productId) {
        this.owner = adapter;
       this.productCode = productCode;
        this.productId = productId;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        String cityCode = owner.activity.getCityCode();
        intent.setClass(owner.activity, CargoDetailActivity.class);
       intent.putExtra("cityCode", cityCode);
       intent.putExtra("productCode", this.productCode);
       intent.putExtra("productId", this.productId);
      owner.activity.startActivity(intent);
    }
}
