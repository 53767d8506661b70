/*
 * Closes SettingsActivity when the view is clicked by calling finish on the activity it was built
 * with.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    FinishClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
