/*
 * Receives the fix requested by the location service and stores its city code in the shared
 * preference "cityCode". It then detaches itself and stops the service's client, so only one
 * non-null fix is handled.
 */
package com.mivaro.mobile.ebuy.cloud.ui.initial;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

class CityLocationListener implements BDLocationListener {
    final InitialActivty$LocationService service;
 
    CityLocationListener(InitialActivty$LocationService service) {
        this.service = service;
    }
 
    @Override
    public void onReceiveLocation(BDLocation location) {
        // A null location is ignored and leaves the listener registered, so a later callback can
        // still deliver a fix.
        if (location != null) {
            if (location.getCityCode() != null) {
                LogUtil.logDebug(InitialActivty$LocationService.TAG,
                        "@onReceiveLocation, cityid:" + location.getCityCode()
                                + "addr:" + location.getAddrStr());
                EnvConfig.getInstance().putStringPreference(
                        "cityCode", location.getCityCode());
            }
            service.locationClient.unRegisterLocationListener(this);
            service.locationClient.stop();
            service.locationClient = null;
        }
    }
 
    @Override
    public void onReceivePoi(BDLocation poiLocation) {
    }
}
