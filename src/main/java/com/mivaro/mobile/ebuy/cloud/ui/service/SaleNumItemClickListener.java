/*
 * When a list row is tapped, reads the sale number from the row, stores it in SaleOrderHolder and
 * opens InstallationActivity.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

class SaleNumItemClickListener implements AdapterView.OnItemClickListener {
	
	final GetSaleNumActivity activity;

	SaleNumItemClickListener(GetSaleNumActivity getSaleNumActivity) {
		activity = getSaleNumActivity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Expects the row to be a LinearLayout whose first child is a TextView. Unlike the confirm
		// button, no length check is done on the number.
		activity.saleNum = ((TextView) ((LinearLayout) view).getChildAt(0)).getText().toString();
    	SaleOrderHolder.saleOrderNo = activity.saleNum;
		Intent intent = new Intent(activity, InstallationActivity.class);
    	activity.startActivity(intent);
	}

}
