/*
 * Empties the sale-number input of GetSaleNumActivity when its clear control is clicked.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import android.view.View;

class GetSaleNumClearListener implements View.OnClickListener {
	
	final GetSaleNumActivity activity;
	
	GetSaleNumClearListener(GetSaleNumActivity getSaleNumActivity) {
		activity = getSaleNumActivity;
	}
	
	@Override
	public void onClick(View v) {
		activity.saleNumEdit.setText(null);
	}

}
