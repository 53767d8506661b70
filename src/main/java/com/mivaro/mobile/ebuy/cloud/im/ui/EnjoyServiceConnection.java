/*
 * Links ServiceEnjoyActivity to a bound location service. On connection, the binder is stored as
 * the activity's locationHelper and given a BaiduLocationReceiver, so location fixes come back to
 * the activity's onLocationResult.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.mivaro.mobile.ebuy.cloud.service.LocationBinder;

class EnjoyServiceConnection implements ServiceConnection {
    final ServiceEnjoyActivity activity;

    EnjoyServiceConnection(ServiceEnjoyActivity serviceEnjoyActivity) {
        this.activity = serviceEnjoyActivity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast throws ClassCastException if the service returns a binder of any other type.
        activity.locationHelper = (LocationBinder) service;
        activity.locationHelper.switchListener(new BaiduLocationReceiver(this));
    }

    /**
     * A disconnect leaves locationHelper pointing at the old binder.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
