/*
 * Runs on the logistics screen's handler: a MSG_SALE_ORDER message's String obj becomes the
 * sapOrderNo extra of LogisticsDetailActivity, which is started from the held activity. Other
 * messages are ignored.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Handler of the logistics query (LogisticsActivity): a sale order picked in its list
 * (SaleOrderHolder.MSG_SALE_ORDER) opens that order's logistics by its sale number.
 */
class SpinnerListener extends Handler {

	final LogisticsActivity activity;

	SpinnerListener(LogisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == SaleOrderHolder.MSG_SALE_ORDER) {
			Intent intent = new Intent(activity, LogisticsDetailActivity.class);
			intent.putExtra("sapOrderNo", (String) msg.obj);
			activity.startActivity(intent);
		}
	}
}
