/*
 * Opens CargoDetailActivity for the product in a clicked grid row. It finds the row through
 * ProductListAdapter.findHolder, then uses the position stored in that holder.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.mivaro.mobile.ebuy.cloud.model.SmallProduct;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

class ProductClickListener implements OnClickListener {
    final ProductListAdapter adapter;

    ProductClickListener(ProductListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is the row's container, not the tagged row root, so the adapter walks
        // up the parent chain to reach the holder. A null holder skips the launch.
        ProductViewHolder holder = adapter.findHolder(v);
        if (holder != null) {
            int p = holder.position;
            SmallProduct product = adapter.products.get(p);
            Intent intent = new Intent();
            intent.setClass(adapter.context,
                    CargoDetailActivity.class);
            // These extras match the accessory detail launch: the stored cityCode or the fixed
            // fallback, then the part number, product id, supplier code and pagetype "detail".
            intent.putExtra(
                    "cityCode",
                    EnvConfig.getInstance().getStringPreference(
                            "cityCode", "9173"));
            intent.putExtra("productCode", product.getPartNumber());
            intent.putExtra("productId", product.getProductId());
            intent.putExtra("shopCode", product.getSupplierCode());
            intent.putExtra("pagetype", "detail");
            adapter.context.startActivity(intent);
        }
    }
}
