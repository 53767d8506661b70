/*
 * Forwards each location fix from the Baidu location service to the head view, reached through the
 * service connection. POI results are ignored.
 */
package com.mivaro.mobile.ebuy.cloud.widget.im;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class HeadViewLocationListener implements BDLocationListener {
    final HeadViewServiceConnection connection;
    HeadViewLocationListener(HeadViewServiceConnection connection) {
        this.connection = connection;
    }
    @Override
    public void onReceiveLocation(BDLocation location) {
        connection.headView.handleLocation(location);
    }
    @Override
    public void onReceivePoi(BDLocation location) {}
}
