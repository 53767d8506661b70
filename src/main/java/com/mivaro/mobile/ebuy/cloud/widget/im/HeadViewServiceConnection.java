/*
 * Receives the bound location service for the head view. It stores the binder in the head view's
 * locationService field, which HeadViewDelayedTask uses to stop the service, and registers a new
 * location listener on it. Disconnection changes nothing.
 */
package com.mivaro.mobile.ebuy.cloud.widget.im;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.mivaro.mobile.ebuy.cloud.service.LocationBinder;

class HeadViewServiceConnection implements ServiceConnection {
    final IMSessionListHeadView headView;
    HeadViewServiceConnection(IMSessionListHeadView headView) {
        this.headView = headView;
    }
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        headView.locationService = (LocationBinder) service;
        headView.locationService.switchListener(new HeadViewLocationListener(this));
    }
    @Override
    public void onServiceDisconnected(ComponentName name) {}
}
