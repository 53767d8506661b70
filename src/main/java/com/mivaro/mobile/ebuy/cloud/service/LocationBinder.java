/*
 * Wraps one Baidu LocationClient for bound callers. switchListener swaps in the caller's listener
 * and requests a fix, while the internal recorder stores the coordinates of every non-null fix.
 * stop halts the client, unbind drops the caller's listener, and stopService does both before
 * stopping the owning service.
 */
package com.mivaro.mobile.ebuy.cloud.service;

import android.app.Service;
import android.os.Binder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/**
 * The location service's binder: sends the next fix to one listener at a time and remembers the
 * last coordinates.
 */
public class LocationBinder extends Binder {

    private final Service service;
    private final LocationClient client;
    /**
     * At most one caller listener is registered at a time; switchListener and unbind keep this
     * true by unregistering the old one first.
     */
    private BDLocationListener listener;
    private boolean locating;
    /**
     * Both stay 0.0 until the first non-null fix arrives, so a caller cannot tell an unlocated
     * state from the coordinates 0,0.
     */
    private double latitude;
    private double longitude;

    private final BDLocationListener recorder = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        }

        @Override
        public void onReceivePoi(BDLocation location) {
        }
    };

    /**
     * Package-private, so only classes in this package, such as LocationService, build it with
     * their client.
     */
    LocationBinder(Service service, LocationClient client) {
        this.service = service;
        this.client = client;
    }

    /** Replaces the listener and asks for a fix. */
    public void switchListener(BDLocationListener newListener) {
        // Unregisters the previous listener first, so it receives no fix meant for the new one.
        unbind();
        listener = newListener;
        locating = false;
        client.registerLocationListener(recorder);
        client.registerLocationListener(listener);
        client.start();
        client.requestLocation();
    }

    /** Marks that a fix has been taken. */
    public void setLocating(boolean locating) {
        this.locating = locating;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Stops locating; no more fixes are reported. */
    public void stop() {
        client.stop();
    }

    /** Detaches the current listener. */
    public void unbind() {
        // The null check makes repeated calls harmless: after the first call listener is null, and
        // nothing is unregistered.
        if (listener != null) {
            client.unRegisterLocationListener(listener);
            listener = null;
        }
    }

    /** Stops locating and the service. */
    public void stopService() {
        stop();
        unbind();
        service.stopSelf();
    }
}
