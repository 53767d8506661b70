/*
 * Handles the exit button of the mandatory update dialog: it clears the shared skip-update flag
 * and then asks the application to exit.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.content.DialogInterface;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;

class CancelExitListener implements DialogInterface.OnClickListener {

    final UpdateChecker updateChecker;

    CancelExitListener(UpdateChecker updateChecker) {
        this.updateChecker = updateChecker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UpdateChecker.setSkipUpdate(false);
        StorePlusApplication.getInstance().exitApp();
    }
}
