/*
 * Opens SelectBellActivity from the settings screen with request code 0, so its result comes back
 * through the activity's onActivityResult.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.ui.me.SelectBellActivity;

class SelectBellClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    SelectBellClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, SelectBellActivity.class), 0);
    }
}
