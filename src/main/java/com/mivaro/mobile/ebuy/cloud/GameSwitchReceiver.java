/*
 * On receiving its broadcast, stores false for the game switch preference and then finishes the
 * held activity, so the flag is written before the screen closes.
 */
package com.mivaro.mobile.ebuy.cloud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

class GameSwitchReceiver extends BroadcastReceiver {
    final SuningEBuyActivity activity;

    GameSwitchReceiver(final SuningEBuyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        EnvConfig.getInstance().putBooleanPreference("gameswitch", false);
        activity.finish();
    }
}
