/*
 * Broadcast receiver that, on any intent delivered to it, logs a message and makes the service
 * fetch its time offset again.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

class TimeChangeReceiver extends BroadcastReceiver {
	TimeChangeReceiver(XmppService xmppService) {
		this.xmppService = xmppService;
	}

	private final XmppService xmppService;

	@Override
	public void onReceive(Context context, Intent intent) {
		// The log prints the constant action name, not the action of the intent actually received.
		LogUtil.logDebug(XmppService.TAG, this + " receiver time change:"
				+ Intent.ACTION_TIME_CHANGED);
		xmppService.getTimeOffset(true);
	}
}
