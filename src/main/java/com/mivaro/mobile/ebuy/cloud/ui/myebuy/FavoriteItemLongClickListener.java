/*
 * Stores the long-pressed row's productId in the adapter, where showFooter returns it.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy;

import android.view.View;

class FavoriteItemLongClickListener implements View.OnLongClickListener {

	final FavoriteListAdapter adapter;

	private final int position;

	FavoriteItemLongClickListener(FavoriteListAdapter adapter, final int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		adapter.selectedProductId = adapter.getItemString(position, "productId");
		// Returning false leaves the long press unconsumed, so other handling of it still runs.
		return false;
	}

}
