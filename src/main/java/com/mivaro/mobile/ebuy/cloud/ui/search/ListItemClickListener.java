/*
 * Opens the product detail screen for a tapped result row. It reads the row's part number, product
 * id and rating from the activity's adapter, and skips rows lacking either identifier. It then
 * starts CargoDetailActivity for a result with request code 4621, passing the saved city code, the
 * activity's catalogId and page type "mixsearch".
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.ui.goodsdetail.CargoDetailActivity;

class ListItemClickListener implements AdapterView.OnItemClickListener {
	final MixSearchActivitys activity;

	ListItemClickListener(MixSearchActivitys activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String partNumber = activity.adapter.getItemString(position,
				"partnumber");
		String producId = activity.adapter.getItemString(position,
				"catentryId");
		String articlePoint = activity.adapter.getItemString(position,
				"articlePoint");
		// Both identifiers must be non-empty; a missing rating alone does not block navigation and
		// is passed on as null.
		if (partNumber == null || partNumber.equals("") || producId == null
				|| producId.equals("")) {
			return;
		}
		Intent intent = new Intent();
		intent.setClass(activity, CargoDetailActivity.class);
		intent.putExtra("cityCode", EnvConfig.getInstance().getStringPreference("cityCode", "9173"));
		intent.putExtra("bookCode", activity.catalogId);
		intent.putExtra("productCode", partNumber);
		intent.putExtra("productId", producId);
		intent.putExtra("rating", articlePoint);
		intent.putExtra("pagetype","mixsearch");
		// Only when supplierState is "1" is an empty shopCode extra added; otherwise no shopCode
		// extra is set.
		if ("1".equals(activity.supplierState)) {
			intent.putExtra("shopCode", "");
		}
		activity.startActivityForResult(intent, 4621);
	}
}
