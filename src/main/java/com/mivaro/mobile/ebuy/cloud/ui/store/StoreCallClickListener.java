/*
 * Click listener that, on any tap, asks CommonUtils to dial a fixed service number from the given
 * AuthedActivity.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

class StoreCallClickListener implements View.OnClickListener {

	private final AuthedActivity activity;

	StoreCallClickListener(AuthedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CommonUtils.dialPhone(activity, "tel:400-000-0000");

	}
}
