/*
 * Wires the location service to SeekDiscountActivity. On connection the binder is cast to
 * LocationBinder, stored as the activity's locationHelper, and switched to a listener that sends
 * fixes back to the activity. Disconnection does nothing.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.mivaro.mobile.ebuy.cloud.service.LocationBinder;

class SeekDiscountServiceConnection implements ServiceConnection {

	final SeekDiscountActivity activity;

	SeekDiscountServiceConnection(SeekDiscountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.locationHelper = (LocationBinder) service;
		activity.locationHelper.switchListener(new SeekDiscountLocationListener(this));

	}

	@Override
	public void onServiceDisconnected(ComponentName name) {

	}

}
