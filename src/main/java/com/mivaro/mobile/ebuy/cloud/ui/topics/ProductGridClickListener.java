package com.mivaro.mobile.ebuy.cloud.ui.topics;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.ui.goodsdetail.CargoDetailActivity;

/**
 * Opens the product detail screen for one grid slot, using the product code and id captured when
 * the slot was bound.
 */
class ProductGridClickListener implements View.OnClickListener {
    private final String productCode;
    private final String productId;
    final ProductGridAdapter owner;

    ProductGridClickListener(ProductGridAdapter paramProductGridAdapter, String paramString1, String paramString2) {
        this.owner = paramProductGridAdapter;
        this.productCode = paramString1;
        this.productId = paramString2;
    }

    @Override
    public void onClick(View paramView) {
        Intent localIntent = new Intent();
        // The city code is fetched at click time from the activity.
        String str = this.owner.activity.getCityCode();
        localIntent.setClass(this.owner.activity, CargoDetailActivity.class);
        localIntent.putExtra("cityCode", str);
        localIntent.putExtra("productCode", this.productCode);
        localIntent.putExtra("productId", this.productId);
        this.owner.activity.startActivity(localIntent);
    }
}
