/*
 * Click handler for an accessory row's checkbox. It writes the box's new state into the bound
 * AccessoryProduct as the string "true" or "false", then notifies AddShopCartActivity with the
 * list size captured when the row was bound.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;

import com.mivaro.mobile.ebuy.cloud.model.AccessoryProduct;

class AccessoryCheckListener implements OnClickListener {
    private final AccessoryProduct product;
    private final int count;
    final AccessoryListAdapter adapter;

    AccessoryCheckListener(AccessoryListAdapter adapter,AccessoryProduct product, 
            int count) {
        this.adapter = adapter;
        this.product = product;
        this.count = count;
    }

    @Override
    public void onClick(View v) {
        boolean flag = ((CheckBox) v).isChecked();
        product.setCheckedState(String.valueOf(flag));
        AddShopCartActivity.onAccessoryChecked(adapter.activity,count);
    }

}
