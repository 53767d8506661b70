/*
 * Handles the cancel button of the optional update dialog. It clears the skip-update flag and
 * increments the stored dismissal count that UpdateChecker compares with 3.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

class LaterClickListener implements View.OnClickListener {

    final UpdateChecker updateChecker;

    LaterClickListener(UpdateChecker updateChecker) {
        this.updateChecker = updateChecker;
    }

    @Override
    public void onClick(View v) {
        UpdateChecker.setSkipUpdate(false);
        int cancelNum = EnvConfig.getInstance().getIntPreference(
                "updateCancelNum", 0);
        // The pre-increment stores the new value, so a count of 2 is saved as 3.
        EnvConfig.getInstance().putIntPreference("updateCancelNum",
                ++cancelNum);
    }

}
