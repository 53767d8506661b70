/*
 * On click, shows an info dialog and starts a background LogoutTask that reports back through the
 * activity's logOffHandler.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.logout.LogoutTask;

class ClearCacheClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    ClearCacheClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is shown first because LogOffHandler dismisses it when a result message
        // arrives.
        activity.showInfoDialogRes(2131362180);
        new LogoutTask(activity.logOffHandler, true).execute(new Void[0]);
    }
}
