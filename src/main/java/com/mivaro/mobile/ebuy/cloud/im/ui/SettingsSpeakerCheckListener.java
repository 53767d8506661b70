/*
 * Saves each change of the speaker option to the MESSAGE preferences file under SPEAKER_ON, using
 * the new state passed to the listener rather than reading the box.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui;

import android.widget.CompoundButton;

import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;

class SettingsSpeakerCheckListener implements CompoundButton.OnCheckedChangeListener
{
    SettingsSpeakerCheckListener(SettingsActivity activity)
    {
        super();
        settingsActivity = activity;
    }

    public void onCheckedChanged(CompoundButton checkBox, boolean flag)
    {
        SharedPreferencesUtil.putValue(SharedPreferencesUtil.FileType.MESSAGE, "SPEAKER_ON", Boolean.valueOf(flag));
    }

    final SettingsActivity settingsActivity;
}
