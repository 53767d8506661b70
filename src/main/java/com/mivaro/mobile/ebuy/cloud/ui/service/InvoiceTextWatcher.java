/*
 * A Handler whose codes 269 and 285 both reload the logistics data, preferring supplierAdapter
 * over logisticsAdapter; any other code is ignored.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import android.os.Handler;
import android.os.Message;

/**
 * Handler of the logistics detail screen: 269 asks for the list to be loaded, 285 arrives once the
 * account sync started for a lost session (5015) has logged in again. Both load the list shown.
 */
class InvoiceTextWatcher extends Handler {

	final LogisticsDetailActivity activity;

	InvoiceTextWatcher(LogisticsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 269:
		case 285:
			// When neither adapter is set, the message does nothing.
			if (activity.supplierAdapter != null) {
				activity.supplierAdapter.loadLogistics(activity);
			} else if (activity.logisticsAdapter != null) {
				activity.logisticsAdapter.loadData(activity);
			}
			break;
		}
	}
}
