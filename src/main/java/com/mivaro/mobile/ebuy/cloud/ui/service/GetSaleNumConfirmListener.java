/*
 * Checks the typed sale number on confirm. A number of 10 to 12 characters is stored in
 * SaleOrderHolder and InstallationActivity is opened; empty or wrong-length input only shows a
 * toast.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import android.content.Intent;
import android.view.View;

class GetSaleNumConfirmListener implements View.OnClickListener {
	
	final GetSaleNumActivity activity;
	
	GetSaleNumConfirmListener(GetSaleNumActivity getSaleNumActivity) {
		activity = getSaleNumActivity;
	}
	
	@Override
	public void onClick(View v) {
		activity.saleNum = activity.saleNumEdit.getText().toString();
    	if (activity.saleNum.equals("")) {
    		activity.showLongToast("请输入正确的销售单号！");
    	} else {
    		// Only the length is checked, with no trimming or digit test. For example, "12345"
    		// gets the 10-12 message, "1234567890" passes, and empty input got the earlier
    		// message.
    		if (activity.saleNum.length() >= 10 && activity.saleNum.length() <= 12) {
    			// The installation list reads the number from this static holder when it builds
    			// its request, so the number must be set before the activity starts.
    			SaleOrderHolder.saleOrderNo = activity.saleNum;
    			Intent intent = new Intent(activity, InstallationActivity.class);
    	    	activity.startActivity(intent);
			} else {
				activity.showToast("请输入10-12位销售单号!");
			}
    	}
	}

}
