/*
 * Dismisses the popup, then opens StoreDetailActivity for the popup's current shop with its id in
 * the storeId extra. The context is the Activity given to ShopPopupWindow, so no new-task flag is
 * needed.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store.d;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.ui.store.StoreDetailActivity;

/**
 * 地图服务提示-直达详情
 */

class StoreDetailClickListener implements View.OnClickListener {
    final ShopPopupWindow popup;

    StoreDetailClickListener(ShopPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        Intent intent = new Intent(popup.context, StoreDetailActivity.class);
        intent.putExtra("storeId",popup.shop.getStoreId());
        popup.context.startActivity(intent);
    }
}
