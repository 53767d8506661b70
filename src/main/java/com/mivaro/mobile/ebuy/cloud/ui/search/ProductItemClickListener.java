/*
 * Opens the product detail screen for the row position captured when the row was bound, through
 * ProductListAdapter.openProductDetail.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.view.View;

class ProductItemClickListener implements View.OnClickListener {
    final ProductListAdapter adapter;
    private final int position;

    ProductItemClickListener(ProductListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.openProductDetail(position);
    }
}
