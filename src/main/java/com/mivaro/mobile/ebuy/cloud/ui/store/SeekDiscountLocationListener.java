/*
 * Location callback that forwards each received fix to the activity held by the service
 * connection; point-of-interest results are ignored.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class SeekDiscountLocationListener implements BDLocationListener {
	
	final SeekDiscountServiceConnection connection;

	SeekDiscountLocationListener(SeekDiscountServiceConnection connection){
		this.connection = connection;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// The activity is reached through the connection instead of being held here directly.
		connection.activity.handleLocation(location);
	}

	@Override
	public void onReceivePoi(BDLocation location) {
		
	}

}
