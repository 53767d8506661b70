/*
 * Builds the activity's clear dialog on click and shows it at once, the same as
 * ShowDialogClickListener.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui;

import android.view.View;

class ShowAlertDialogClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    ShowAlertDialogClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        activity.buildClearDialog().create().show();
    }
}
