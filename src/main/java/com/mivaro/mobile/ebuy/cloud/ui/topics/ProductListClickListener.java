package com.mivaro.mobile.ebuy.cloud.ui.topics;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.ui.goodsdetail.CargoDetailActivity;

/**
 * Opens the product detail screen for one row, carrying the current city code plus the product
 * code and id captured when the row was bound.
 */
class ProductListClickListener implements View.OnClickListener {
    private final String productCode;
    private final String productId;
    final ProductListAdapter owner;

    ProductListClickListener(ProductListAdapter paramProductListAdapter, String paramString1, String paramString2) {
        this.owner = paramProductListAdapter;
        this.productCode = paramString1;
        this.productId = paramString2;
    }

    @Override
    public void onClick(View paramView) {
        // The city code is read at click time, not at bind time, so it follows any change made in
        // the activity since.
        String cityCode = this.owner.activity.getCityCode();
        Intent localIntent = new Intent();
        localIntent.setClass(this.owner.activity, CargoDetailActivity.class);
        localIntent.putExtra("cityCode", cityCode);
        localIntent.putExtra("productCode", productCode);
        localIntent.putExtra("productId", productId);
        this.owner.activity.startActivity(localIntent);
    }
}
