package com.mivaro.mobile.ebuy.cloud.client.etop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.state.ImNetworkState;

class ConnectivtyChangedReceiver extends BroadcastReceiver {

    ConnectivtyChangedReceiver(XmppService xmppService) {
        this.xmppService = xmppService;
    }

    final XmppService xmppService;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtil.logDebug(XmppService.TAG, "@ConnectivtyChangedReceiver.onReceive[" + action + "]");
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            if (!ImNetworkState.isNetworkAvailable()) {
                return;
            }
            if (!TextUtils.isEmpty(xmppService.mToken)) {
                xmppService.ensureHandlerExecutor();
                xmppService.handlerExecutor.submit(new ReconnectTask(this));
            }
        }
    }

}
