/*
 * Broadcast receiver for the interaction screen that refreshes its badges when an intent with the
 * action MsgUpdate_filter arrives; intents with other actions are ignored.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 微博消息更新广播接收器
 * 
 */
class MsgUpdateReceiver extends BroadcastReceiver {

    final HelperActivity activity;

    MsgUpdateReceiver(HelperActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("MsgUpdate_filter")) {
            activity.refreshBadges();
        }
    }

}
