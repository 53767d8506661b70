/*
 * Receives fixes from the Baidu location client and copies usable ones into shared fields on the
 * application object.
 */
package com.mivaro.mobile.ebuy.cloud;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class BaiduLocationListener implements BDLocationListener {
    final StorePlusApplication application;

    BaiduLocationListener(final StorePlusApplication application) {
        super();
        this.application = application;
    }

    @Override
    public void onReceiveLocation(final BDLocation location) {
        if (location != null) {
            final int code = location.getLocType();
            // Only these three result codes count as usable; any other code marks the location
            // invalid but leaves the last coordinates and city untouched, and a null location
            // changes nothing.
            if (code == 61 || code == 68 || code == 161) {
                application.locationValid = true;
                application.latitude = location.getLatitude();
                application.longitude = location.getLongitude();
                application.city = location.getCity();
                // 得到城市编码
                application.cityCode = location.getCityCode();
            } else {
                application.locationValid = false;
            }
        }
    }

    @Override
    public void onReceivePoi(final BDLocation location) {
        // No operation.
    }
}
