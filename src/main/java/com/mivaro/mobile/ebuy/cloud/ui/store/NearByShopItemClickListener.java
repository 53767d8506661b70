/*
 * Opens the detail screen for a tapped shop by indexing the activity's current shopList with the
 * row position, so that list must match the rows the adapter shows.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store;

import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.ebuy.cloud.ui.store.model.SuningShopBean;

class NearByShopItemClickListener implements AdapterView.OnItemClickListener {

	final NearByShopActivity activity;

	NearByShopItemClickListener(NearByShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SuningShopBean shopBean = activity.shopList.get(position);
		activity.openStoreDetail(shopBean);
	}
}
