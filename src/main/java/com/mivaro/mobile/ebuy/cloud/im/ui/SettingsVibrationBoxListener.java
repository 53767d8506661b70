/*
 * On each click, stores the vibration checkbox's checked state in ImSettings under "vibrationBox",
 * which SettingsResultReceiver reads back with a default of true.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.common.log.ImSettings;

class SettingsVibrationBoxListener implements View.OnClickListener
{
    SettingsVibrationBoxListener(SettingsActivity activity)
    {
        super();
        settingsActivity = activity;
    }

    public void onClick(View view)
    {
        boolean vibrationBoxChecked = settingsActivity.vibrationBox.isChecked();
        ImSettings.getInstance().setBoolean("vibrationBox", vibrationBoxChecked);
    }

    final SettingsActivity settingsActivity;
}
