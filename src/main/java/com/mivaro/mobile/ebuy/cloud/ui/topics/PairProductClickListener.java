package com.mivaro.mobile.ebuy.cloud.ui.topics;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.ui.goodsdetail.CargoDetailActivity;

/**
 * Opens the product detail screen for one pair slot, with the product code and id captured when
 * the slot was bound.
 */
class PairProductClickListener implements View.OnClickListener {
    private final String productCode;
    private final String productId;
    final PairProductAdapter owner;

    PairProductClickListener(PairProductAdapter paramPairProductAdapter, String productCode, String paramString2) {
        this.owner = paramPairProductAdapter;
       this.productCode = productCode;
        this.productId = paramString2;
    }

    @Override
    public void onClick(View paramView) {
        Intent localIntent = new Intent();
        // The city code is read when the click happens, not when the slot was bound.
        String str2 = owner.activity.getCityCode();
        localIntent.setClass(owner.activity, CargoDetailActivity.class);
       localIntent.putExtra("cityCode", str2);
       localIntent.putExtra("productCode", this.productCode);
       localIntent.putExtra("productId", this.productId);
      owner.activity.startActivity(localIntent);
    }
}
