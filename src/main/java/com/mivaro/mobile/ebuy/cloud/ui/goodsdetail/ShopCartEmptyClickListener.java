/*
 * Click handler tied to AddShopCartActivity. Its onClick body is empty, so clicks it receives have
 * no effect.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.view.View;
import android.view.View.OnClickListener;

class ShopCartEmptyClickListener implements OnClickListener {
    final AddShopCartActivity activity;

    ShopCartEmptyClickListener(AddShopCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
