/*
 * Handles log-off result messages for SettingsActivity by logging which outcome arrived, then
 * logging the user out and closing the info dialog opened by ClearCacheClickListener.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

class LogOffHandler extends Handler {
    final SettingsActivity activity;

    LogOffHandler(SettingsActivity handler) {
        this.activity = handler;
    }

    @Override
    public void handleMessage(Message msg) {
        // Both known codes end with logout and a dismissed dialog, in a different order. Any other
        // what value is dropped with no effect.
        switch (msg.what) {
            case 270:
                LogUtil.logInfo(SettingsActivity.TAG, "LOG_OFF_SUCCESS");
                activity.logout();
                activity.dismissInfoDialog();
                break;
            case 271:
                LogUtil.logInfo(SettingsActivity.TAG, "LOG_OFF_FAILURE");
                activity.dismissInfoDialog();
                activity.logout();
                break;
        }
    }
}
