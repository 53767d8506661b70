/*
 * Receives the binder of the bound location service, stores it on the StoreNavigator and switches
 * the service's listener to a new LocationReceiver, so results reach onLocationReceived. The cast
 * assumes the service returns a LocationBinder, and disconnection changes nothing.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.mivaro.mobile.ebuy.cloud.service.LocationBinder;

class LocationServiceConnection implements ServiceConnection {

    final StoreNavigator navigator;

    LocationServiceConnection(StoreNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder iBinder) {
        navigator.locationBinder = (LocationBinder) iBinder;
        navigator.locationBinder.switchListener(new LocationReceiver(this));
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }
}
