/*
 * Receiver for the add-clerk result. Each broadcast is logged and first cancels the activity's
 * dialog if there is one. The failure action then shows a toast saying adding the friend failed,
 * and the success action does nothing more.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

class StoreDetailFriendReceiver extends BroadcastReceiver {

	final StoreDetailActivity activity;

	StoreDetailFriendReceiver(StoreDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.logInfo(StoreDetailActivity.TAG14, "mFrindReceiver");
		String action = intent.getAction();
		if (activity.dialog != null) {
			activity.dialog.cancel();
		}
		if ("android.intent.action.ADDCLERK_FAIL".equals(action)) {
			activity.showToast("添加好友失败！");

		} else if ("android.intent.action.ADDCLERK_SUCCESS".equals(action)) {

		}
	}
}
