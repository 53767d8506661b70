/*
 * Timer task that finishes the update checker's activity and exits the application when it fires.
 * InstallClickListener schedules it after its no-storage message.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;

import java.util.TimerTask;

class ExitAppTask extends TimerTask {

    final InstallClickListener clickListener;

    ExitAppTask(InstallClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        clickListener.updateChecker.activity.finish();
        StorePlusApplication.getInstance().exitApp();
    }

}
