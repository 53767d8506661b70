/*
 * Background service that configures the Baidu location client and asks it for a single location.
 * CityLocationListener handles the answer and releases the client through the shared
 * locationClient field.
 */
package com.mivaro.mobile.ebuy.cloud.ui.initial;

import android.app.IntentService;
import android.content.Intent;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

public class InitialActivty$LocationService extends IntentService {
    static final String TAG = InitialActivty$LocationService.class.getSimpleName();
    /**
     * Package-visible so the listener can stop this client and set the field to null after the
     * fix.
     */
    LocationClient locationClient;
 
    public InitialActivty$LocationService() {
        super("@LocationService");
        locationClient = new LocationClient(StorePlusApplication.getInstance());
    }
 
    @Override
    protected void onHandleIntent(Intent intent) {
        LogUtil.logDebug(TAG, "@onHandleIntent");
        LocationClientOption option = new LocationClientOption();
        option.setTimeOut(30);
        option.setPriority(2);
        option.setOpenGps(true);
        option.setAddrType("all");
        locationClient.setLocOption(option);
        // The client is started before the listener is registered and requestLocation is called;
        // the result code is only logged.
        locationClient.start();
 
        BDLocationListener listener = new CityLocationListener(this);
 
        locationClient.registerLocationListener(listener);
        int result = locationClient.requestLocation();
        LogUtil.logDebug(TAG, "@onHandleIntent, requestLocation result:"
                + result);
    }
}
