/*
 * Item click listener for the store's service list. The tapped position indexes the activity's
 * serviceList and a new ServiceInfoDialog is shown for that entry, so serviceList must line up
 * with the adapter rows.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store;

import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.ebuy.cloud.ui.store.d.ServiceInfoDialog;

class SuningStoreServiceItemClickListener implements AdapterView.OnItemClickListener {

	final SuningStoreInfoActivity activity;

	SuningStoreServiceItemClickListener(SuningStoreInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ServiceInfoDialog serviceInfoDialog = new ServiceInfoDialog(
				activity, activity.serviceList.get(position));
		serviceInfoDialog.show();
	}
}
