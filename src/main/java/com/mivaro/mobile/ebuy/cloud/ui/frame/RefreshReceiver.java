package com.mivaro.mobile.ebuy.cloud.ui.frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 消息广播 (MsgUpdate_filter): recounts the unread badges.
 */
class RefreshReceiver extends BroadcastReceiver {

	final FrameActivity activity;

	RefreshReceiver(FrameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		new UnreadCountTask(activity).execute();
	}
}
