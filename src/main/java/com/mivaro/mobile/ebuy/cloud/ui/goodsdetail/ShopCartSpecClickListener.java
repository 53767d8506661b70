/*
 * Passes the position of the tapped item on the add-to-cart screen to onColorSelected. The parent,
 * view and id arguments are not used.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class ShopCartSpecClickListener implements OnItemClickListener {
    final AddShopCartActivity activity;

    ShopCartSpecClickListener(AddShopCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        activity.onColorSelected(position);
    }
}
