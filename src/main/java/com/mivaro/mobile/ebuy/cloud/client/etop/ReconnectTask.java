/*
 * Runnable that, when run, logs a message and calls connect on the service reached through the
 * connectivity receiver it was built with.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

class ReconnectTask implements Runnable {

    final XmppService.ConnectivtyChangedReceiver receiver;

    ReconnectTask(XmppService.ConnectivtyChangedReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {

        LogUtil.logDebug(XmppService.TAG, "@ConnectivtyChanged, connect again");
        receiver.xmppService.connect();
    }
}
