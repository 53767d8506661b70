/*
 * Forwards each location result from the location library to the navigator of its connection,
 * which dismisses the dialog and handles success or failure; POI results are ignored.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class LocationReceiver implements BDLocationListener {

    final LocationServiceConnection connection;

    LocationReceiver(LocationServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        connection.navigator.onLocationReceived(bdLocation);
    }

    @Override
    public void onReceivePoi(BDLocation bdLocation) {
    }
}
