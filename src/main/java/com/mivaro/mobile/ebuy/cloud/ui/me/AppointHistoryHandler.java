/*
 * Handler for the appointment history screen: on message 1 it lets the pull-to-refresh list be
 * pulled from both ends and redraws its adapter, and it ignores every other code.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.os.Handler;
import android.os.Message;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

class AppointHistoryHandler extends Handler {
	final AppointHistoryActivity outerActivity;

	AppointHistoryHandler(AppointHistoryActivity activity) {
		this.outerActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			outerActivity.listView.setMode(Mode.BOTH);
			outerActivity.adapter.notifyDataSetChanged();
			break;
		}
	}
}
