/*
 * Turns messages sent to it into updates of RedBabyCategoryActivity, reading and changing the
 * activity's fields directly.
 */
package com.mivaro.mobile.ebuy.cloud.ui.category;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;

class RedBabyHandler extends Handler {
	final RedBabyCategoryActivity activity;

	RedBabyHandler(RedBabyCategoryActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Codes 308, 312 and 313 refresh the activity only when the message carries an object;
		// with a null object nothing happens.
		case 308:
			if (msg.obj != null) {
				activity.refreshData();
			}
			break;
		case 312:
			if (msg.obj != null) {
				activity.refreshData();
			}
			break;
		case 313:
			if (msg.obj != null) {
				activity.refreshData();
			}
			break;
		case 314:
			// no data: show the empty view instead of the list
			activity.showToastRes(R.string.data_is_null);
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.listView.setVisibility(View.GONE);
			activity.hideLoadingOverlay();
			break;
		// Any other code only hides the loading overlay.
		default:
			activity.hideLoadingOverlay();
			break;
		}
	}
}
