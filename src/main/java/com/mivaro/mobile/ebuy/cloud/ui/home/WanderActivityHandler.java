/*
 * Forwards every non-null message to WanderBaseActivity.handleMessage; the MessageFilter is passed
 * to the FilterHandler base constructor.
 */
package com.mivaro.mobile.ebuy.cloud.ui.home;

import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.common.base.FilterHandler;
import com.mivaro.mobile.ebuy.cloud.common.task.MessageFilter;

class WanderActivityHandler extends FilterHandler {

    final WanderBaseActivity activity;
    
    WanderActivityHandler(WanderBaseActivity wanderActivity, MessageFilter filter) {
        super(filter);
        activity = wanderActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Null messages are dropped without reaching the activity.
        if (msg == null) {
            return;
        }
        activity.handleMessage(msg);
    }
}
