/*
 * Relays each location fix from the location SDK to the ClerkAddActivity reached through the
 * owning service connection; POI callbacks are ignored.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * BDLocationListener implementation that forwards location updates to the owner
 * ClerkAddActivity via handleLocation(BDLocation).
 */
class ClerkLocationListener implements BDLocationListener {

    final ClerkAddServiceConnection owner;

    ClerkLocationListener(ClerkAddServiceConnection owner) {
        this.owner = owner;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Goes through owner.activity, so the listener reaches the activity without holding its
        // own reference to it.
        owner.activity.handleLocation(location);
    }

    @Override
    public void onReceivePoi(BDLocation location) {
    }

}
