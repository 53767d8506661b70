/*
 * Opens CargoDetailActivity for the product at a fixed position in the adapter's goods list,
 * passing its productCode and productId as extras.
 */
package com.mivaro.mobile.ebuy.cloud.ui.promotions;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.ui.goodsdetail.CargoDetailActivity;

class GoodsClickListener implements View.OnClickListener {
    final GoodsGridAdapter adapter;

    GoodsClickListener(GoodsGridAdapter adapter, int position) {
        this.adapter = adapter;
        // GoodsGridAdapter.bindItem creates a new listener on every bind, so a recycled cell
        // always holds its current position.
        this.position = position;
    }

    private final int position;

    @Override
    public void onClick(View v) {
        Intent cargoDetailIntent = new Intent();
        cargoDetailIntent.setClass(this.adapter.activity, CargoDetailActivity.class);
        // The goods list is read at click time, so after updateData the position indexes the new
        // list.
        String productId = this.adapter.goods.get(this.position).getProductId();
        cargoDetailIntent.putExtra("productCode", this.adapter.goods.get(this.position).getProductCode());
        cargoDetailIntent.putExtra("productId", productId);
        this.adapter.activity.startActivity(cargoDetailIntent);

    }
}
