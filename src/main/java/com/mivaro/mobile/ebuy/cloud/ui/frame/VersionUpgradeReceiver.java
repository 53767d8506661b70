package com.mivaro.mobile.ebuy.cloud.ui.frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivaro.mobile.ebuy.cloud.utils.UpdateChecker;

/**
 * Gets the SWITCH broadcast sent once the server switches are stored, and checks them for a new
 * version the way the home screen does.
 */
class VersionUpgradeReceiver extends BroadcastReceiver {

	final FrameActivity activity;

	VersionUpgradeReceiver(FrameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		new UpdateChecker(activity, false, true);
	}
}
