package com.mivaro.mobile.ebuy.cloud.common.base;

import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.common.task.MessageFilter;

/**
 * Delivers every message that arrives to the activity; the filter was already applied in
 * HandlerNotificationManager.dispatch.
 */
class ActivityHandler extends FilterHandler {

	final ImBaseActivity activity;

	ActivityHandler(ImBaseActivity act, MessageFilter filter) {
		super(filter);
		activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg != null)
			activity.onMessage(msg);
	}

}
