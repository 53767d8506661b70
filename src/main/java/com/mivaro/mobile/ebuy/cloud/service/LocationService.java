/*
 * Creates one LocationClient per service instance, with GPS on and full address results, and
 * returns the same LocationBinder to every bind, so all bound callers share one listener slot.
 * onDestroy stops the client through the binder.
 */
package com.mivaro.mobile.ebuy.cloud.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Bound through the action "baidu.map.location.start"; hands its clients a LocationBinder that
 * locates once per listener.
 */
public class LocationService extends Service {

    private LocationClient client;
    private LocationBinder binder;

    @Override
    public void onCreate() {
        super.onCreate();
        client = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setAddrType("all");
        client.setLocOption(option);
        // Built after setLocOption, so the binder's first start already uses these options.
        binder = new LocationBinder(this, client);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        binder.stop();
        super.onDestroy();
    }
}
