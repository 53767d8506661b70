/*
 * Handler that applies the result of a nearby-shop load to NearByShopActivity's views. Every
 * message first hides the loading overlay. Code 36872 carries the shop list in msg.obj, stores it
 * as activity.shopList and chooses between the list view and the empty layout. Code 36873 carries
 * an error whose toString is shown as a toast.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.ui.store.model.SuningShopBean;

import java.util.ArrayList;

class NearByShopHandler extends Handler {

	final NearByShopActivity activity;

	NearByShopHandler(NearByShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.hideLoadingOverlay();
		switch (msg.what) {
		// shop list loaded
		case 36872:
			activity.hideLoadingOverlay();
			activity.shopList = (ArrayList<SuningShopBean>) msg.obj;
			// A null list goes to the else branch and is handed to the adapter as is; only a
			// non-null list of size zero shows the empty layout.
			if (activity.shopList != null && activity.shopList.size() == 0) {
				activity.storeListView.setVisibility(View.GONE);
				activity.emptyLayout.setVisibility(View.VISIBLE);
			} else {
				activity.storeListView.setVisibility(View.VISIBLE);
				activity.emptyLayout.setVisibility(View.GONE);
				activity.shopAdapter.setShops(activity.shopList);
			}
			break;
		// shop list failed
		case 36873:
			activity.hideLoadingOverlay();
			if (!activity.checkNetwork()) {
				activity.storeListView.setVisibility(View.GONE);
				activity.emptyLayout.setVisibility(View.VISIBLE);
				String errorMsg = msg.obj.toString();
				activity.showToast(errorMsg);
			}
			break;
		}

	}

}
