/*
 * Shows the loading overlay, then creates an UpdateChecker for the activity with both flags false.
 * The new object is not stored anywhere.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.utils.UpdateChecker;

class ProgressClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    ProgressClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoadingOverlay();
        new UpdateChecker(activity, false, false);
    }
}
