/*
 * Binds the location service for ClerkAddActivity: once connected, the binder is stored in the
 * activity's shared locationClient field and given a ClerkLocationListener, so location fixes flow
 * back to the activity's handleLocation.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.mivaro.mobile.ebuy.cloud.service.LocationBinder;

/**
 * Service connection callback for the location service binding.
 */
class ClerkAddServiceConnection implements ServiceConnection {

    final ClerkAddActivity activity;

    ClerkAddServiceConnection(ClerkAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // The cast needs the bound service to return a LocationBinder; ClerkAddHideTask later
        // calls stopService through this same field.
        activity.locationClient = (LocationBinder) binder;
        activity.locationClient.switchListener(new ClerkLocationListener(this));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
