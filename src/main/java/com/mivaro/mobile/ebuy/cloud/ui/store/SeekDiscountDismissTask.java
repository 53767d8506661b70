/*
 * Runnable that ends a location wait, but only if the loading dialog is still showing: it
 * dismisses the dialog, stops the location service, opens MyLifeListActivity, clears the stored
 * city location and shows a short toast.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store;

import android.content.Intent;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.cloud.ui.me.MyLifeListActivity;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

class SeekDiscountDismissTask implements Runnable {

	final SeekDiscountActivity activity;

	SeekDiscountDismissTask(SeekDiscountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
			activity.locationHelper.stopService();
			activity.startActivity(new Intent(activity, MyLifeListActivity.class));
			CommonUtils.clearCityLocation();
			Toast.makeText(activity, activity.getString(2131361979), Toast.LENGTH_SHORT).show();
		}
	}
}
