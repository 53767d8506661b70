/*
 * Subscribes to ConnectStatus events on the application's Otto event bus and copies each status
 * into XmppManager, so the latest value outlives the screens. registerWatcher must run before
 * events are posted; events posted earlier are not delivered to this watcher.
 */
package com.mivaro.mobile.ebuy.cloud.service;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager;
import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager.ConnectStatus;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.squareup.otto.Subscribe;

/**
 * Watches the IM connect status events on the app's event bus and keeps the last one in
 * XmppManager, where the screens read it when they are (re)created.
 */
public class ConnectStatusWatcher {

    private static final String TAG = "ConnectStatusWatcher";

    /**
     * Must run on the main thread: the app's event bus enforces it.
     */
    public void registerWatcher() {
        StorePlusApplication.getInstance().getEventBus().register(this);
    }

    @Subscribe
    public void onConnectStatusChanged(ConnectStatus status) {
        LogUtil.logDebug(TAG, "connect status:" + status.getStatus());
        XmppManager.getInstance().setLoginAction(status.getStatus());
    }
}
