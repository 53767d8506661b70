/*
 * Copies a Baidu location fix into its LocationHelper, but only when the fix is non-null and its
 * location type is one of the three codes checked; any other fix leaves the helper's earlier
 * values in place. POI callbacks are ignored.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store.baidumap;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class LocationReceiver implements BDLocationListener {

    final LocationHelper helper;

    LocationReceiver(LocationHelper helper) {
        this.helper = helper;
    }

    public void onReceiveLocation(BDLocation location) {
        if (location != null) {
            int locType = location.getLocType();
            if (locType == 61 || locType == 68 || locType == 161) {
                helper.latitude = location.getLatitude();
                helper.longitude = location.getLongitude();
                helper.city = location.getCity();
                helper.cityCode = location.getCityCode();
            }
        }
    }

    public void onReceivePoi(BDLocation poiLocation) {
    }
}
