/*
 * On click, starts AreaActivity for a result, passing "transport" as the store extra and the
 * activity's cartCityCode.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.ui.area.AreaActivity;

/**
 * Opens the area picker in shop mode for the cart's city; the picked shop comes back as request
 * 50.
 */
class PickupShopClickListener implements View.OnClickListener {

    final GoodsTransportAddressInfoActivity activity;

    PickupShopClickListener(GoodsTransportAddressInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AreaActivity.class);
        intent.putExtra("store", "transport");
        intent.putExtra("cityCode", activity.cartCityCode);
        // The picked shop reaches the activity's onActivityResult under request code 50.
        activity.startActivityForResult(intent, 50);
    }
}
