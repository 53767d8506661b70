/*
 * On each click, stores the ring checkbox's checked state, read after the click toggles it, in
 * ImSettings under "ringBox", which the msgnotice handling reads back.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.common.log.ImSettings;

class SettingsRingBoxListener implements View.OnClickListener
{
    SettingsRingBoxListener(SettingsActivity acitivity)
    {
        super();
        settingsActivity = acitivity;
    }

    public void onClick(View view)
    {
        boolean ringBoxChecked = settingsActivity.ringBox.isChecked();
        ImSettings.getInstance().setBoolean("ringBox", ringBoxChecked);
    }

    final SettingsActivity settingsActivity;
}
