/*
 * Turns handler messages into UI changes on an AreaActivity's fields. Message 12 opens the
 * unavailable dialog, whose dismissal resets the activity to the province list. Message 14 toasts
 * that the district has no pickup store and returns to the district list with the district
 * cleared.
 */
package com.mivaro.mobile.ebuy.cloud.ui.area;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.R;

class AreaHandler extends Handler {

	final AreaActivity activity;

	AreaHandler(AreaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		// 显示门店对话框
		case 12:
			activity.storeDialog = new UnavailableDialog(
					R.style.dialog_not_transparent, activity);
			activity.storeDialog.show();
			activity.storeDialog.setOnDismissListener(activity);
			break;
		// 该地区没有可用门店，回到区的选择
		case 14:
			activity.showToast("目前该地区没有可供自提门店，请重新选择！");
			activity.districtButton.setSelected(true);
			activity.streetButton.setSelected(false);
			activity.resetDistrictText();
			activity.listView.setAdapter(activity.districtAdapter);
			break;
		default:
			break;

		}
	}
}
