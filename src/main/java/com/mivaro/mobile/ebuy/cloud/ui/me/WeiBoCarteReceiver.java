/*
 * Updates the friend card screen from three broadcast actions. A verification query result goes to
 * handleAddFriendVerify, a successful request switches the layouts to the verify view and sets
 * verified, and a failure shows a toast.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class WeiBoCarteReceiver extends BroadcastReceiver {

	final WeiBoCarteActivity activity;

	WeiBoCarteReceiver(WeiBoCarteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("queryAddFriendVerify".equals(action)) {
			String xmlStr = intent.getStringExtra("result");
			activity.handleAddFriendVerify(xmlStr);
		} else if ("android.intent.action.VALIDATEDRL_SUCCESS".equals(action)) {
			// 好友验证申请成功
			activity.hideProgress();
			// On success only the verify layout stays visible, while the add, status and tip
			// layouts are hidden.
			activity.addFriendLayout.setVisibility(View.GONE);
			activity.verifyLayout.setVisibility(View.VISIBLE);
			activity.statusLayout.setVisibility(View.GONE);
			activity.tipLayout.setVisibility(View.GONE);
			activity.verified = true;
		} else if ("android.intent.action.ADDFRIENDFAIL".equals(action)) {
			// 好友验证申请失败
			activity.showToast("添加好友失败！");
		}
	}

}
