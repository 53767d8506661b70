/*
 * Passes each location fix from the Baidu location client to the activity that owns the service
 * connection, through the connection's activity field.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class BaiduLocationReceiver implements BDLocationListener {
    final EnjoyServiceConnection connection;

    BaiduLocationReceiver(EnjoyServiceConnection enjoyServiceConnection) {
        this.connection = enjoyServiceConnection;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        connection.activity.onLocationResult(location);
    }

    /**
     * POI results are ignored, so only ordinary location fixes reach the activity.
     */
    @Override
    public void onReceivePoi(BDLocation location) {

    }
}
