/*
 * A broadcast receiver that ignores the intent's contents and asks the shared EnvConfig to recheck
 * the network mode on every delivery.
 */
package com.mivaro.mobile.sdk.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

/**
 * 网络状态监听类
 * 
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        
        EnvConfig.getInstance().checkNetworkMode();
    }

}
