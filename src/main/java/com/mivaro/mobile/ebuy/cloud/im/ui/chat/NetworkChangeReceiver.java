package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

/**
 * Chat screen receiver for connectivity changes and card updates: the network mode is checked
 * again and the message list redrawn, so names and images follow the new state.
 */
class NetworkChangeReceiver extends BroadcastReceiver {

    NetworkChangeReceiver(ChatActivity activity) {
        this.activity = activity;
    }

    final ChatActivity activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            EnvConfig.getInstance().checkNetworkMode();
        }
        activity.getChatAdapter().notifyDataSetChanged();
    }

}
