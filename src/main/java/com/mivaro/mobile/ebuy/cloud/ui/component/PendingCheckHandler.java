package com.mivaro.mobile.ebuy.cloud.ui.component;

import android.os.Handler;

class PendingCheckHandler extends Handler implements Runnable {
	
	final ReboundAdapterView adapterView;
	
	PendingCheckHandler(ReboundAdapterView adapterView) {
		this.adapterView = adapterView;
	}
	
	@Override
	public void run() {
		// Wait until the data change has been laid out before notifying.
		if (adapterView.isDataChanged()) {
			// Reposts itself until layout has cleared the data-changed flag, so listeners never
			// see positions from stale data.
			post(this);
		} else {
			adapterView.fireOnSelected();
		}
	}
}
