/*
 * Any message it receives, whatever its code, makes the wrapped LogisticsListAdapter call
 * notifyDataSetChanged on this handler's looper thread.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import android.os.Handler;
import android.os.Message;

/**
 * 物流Handler
 */
class LogisticsRefreshHandler extends Handler {
	final LogisticsListAdapter adapter;

	LogisticsRefreshHandler(LogisticsListAdapter logisticslistadapter) {
		adapter = logisticslistadapter;
	}

	@Override
	public void handleMessage(Message message) {
		adapter.notifyDataSetChanged();
	}
}
