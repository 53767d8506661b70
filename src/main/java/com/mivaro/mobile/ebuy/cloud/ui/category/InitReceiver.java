/*
 * Reruns the category screen's refreshData when a broadcast with the CATEGORY_INIT action arrives;
 * any other action is ignored.
 */
package com.mivaro.mobile.ebuy.cloud.ui.category;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class InitReceiver extends BroadcastReceiver {

    final FirstCategoryActivity activity;

    InitReceiver(FirstCategoryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("android.intent.action.CATEGORY_INIT".equals(action)) {
            activity.refreshData();
        }

    }
}
