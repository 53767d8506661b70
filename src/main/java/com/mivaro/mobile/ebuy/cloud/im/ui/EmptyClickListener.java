package com.mivaro.mobile.ebuy.cloud.im.ui;

import android.view.View;

/**
 * Does nothing when clicked; it is a placeholder listener.
 */
class EmptyClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    EmptyClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
    }
}
