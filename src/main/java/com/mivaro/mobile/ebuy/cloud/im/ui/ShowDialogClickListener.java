/*
 * Builds the activity's clear dialog on click and shows it at once, the same as
 * ShowAlertDialogClickListener.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui;

import android.view.View;

class ShowDialogClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    ShowDialogClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        activity.buildClearDialog().create().show();
    }
}
