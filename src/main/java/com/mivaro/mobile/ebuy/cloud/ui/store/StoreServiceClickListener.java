/*
 * Click listener bound to one service entry when it is constructed; each tap builds and shows a
 * new ServiceInfoDialog for that entry over the store info activity.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.ui.store.d.ServiceInfoDialog;
import com.mivaro.mobile.ebuy.cloud.ui.store.model.StoreServiceListBean;

class StoreServiceClickListener implements View.OnClickListener {

	private final StoreServiceListBean bean;
	final SuningStoreInfoActivity activity;

	StoreServiceClickListener(SuningStoreInfoActivity activity, StoreServiceListBean bean) {
		this.activity = activity;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		ServiceInfoDialog serviceInfoDialog = new ServiceInfoDialog(activity,
				bean);
		serviceInfoDialog.show();
	}
}
