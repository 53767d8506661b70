package com.mivaro.mobile.ebuy.cloud.ui.frame;

import android.os.Handler;
import android.os.Message;

/**
 * Recounts the unread badges for each message it gets.
 */
class UnreadMessageHandler extends Handler {

	final FrameActivity activity;

	UnreadMessageHandler(FrameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		new UnreadCountTask(activity).execute();
	}
}
