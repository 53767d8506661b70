/*
 * Opens the product detail screen for the accessory that a row is bound to, using the adapter's
 * context to start CargoDetailActivity.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.mivaro.mobile.ebuy.cloud.model.AccessoryProduct;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

class AccessoryDetailClickListener implements OnClickListener {
    private final AccessoryProduct product;
    final AccessoryListAdapter adapter;

    AccessoryDetailClickListener(AccessoryListAdapter adapter,AccessoryProduct product
            ) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, CargoDetailActivity.class);
        // The stored cityCode preference is passed on, or the fixed fallback in this call when
        // none is stored. The other extras are the product's part number, id and supplier code,
        // with pagetype set to "detail".
        intent.putExtra("cityCode", EnvConfig.getInstance()
                .getStringPreference("cityCode", "9173"));
        intent.putExtra("productCode", product.getPartNumber());
        intent.putExtra("productId", product.getProductId());
        intent.putExtra("shopCode", product.getSupplierCode());
        intent.putExtra("pagetype", "detail");
        adapter.context.startActivity(intent);
    }

}
