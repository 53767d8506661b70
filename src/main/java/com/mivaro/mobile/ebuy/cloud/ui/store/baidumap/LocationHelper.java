/*
 * Starts Baidu location tracking for an application. The constructor initializes the map SDK, sets
 * the client to use GPS with its cache disabled, registers a LocationReceiver and starts the
 * client. The receiver writes each accepted fix into the package-private latitude, longitude, city
 * and cityCode fields, which keep their defaults (0.0 and null) until the first fix arrives.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store.baidumap;

import android.app.Application;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;

public class LocationHelper {
    private LocationClient locationClient;
    private LocationClientOption clientOption;

    double latitude;
    double longitude;
    String city;
    String cityCode;

    private BDLocationListener locationListener = new LocationReceiver(this);
    private BDLocationListener registeredListener;
    
	public LocationHelper(Application app) {

	    SDKInitializer.initialize(app);
		locationClient = new LocationClient(app);
	    clientOption = new LocationClientOption();
        clientOption.setOpenGps(true);
        clientOption.disableCache(true);
		locationClient.setLocOption(clientOption);
		registeredListener = locationListener;
		locationClient.registerLocationListener(registeredListener);
		locationClient.start();
	}

}
