/*
 * Sends the preview checkbox state as privacy setting 1028 with the static registrationId, then
 * shows the progress dialog. It differs from MessageSwitchClickListener only in the code and the
 * checkbox it reads.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.im.chat.UserSettingManager;

class NotifySwitchClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    NotifySwitchClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        final boolean isOpen = activity.previewBox.isChecked();
        UserSettingManager.getInstance().requestSetPrivacy(
                1028, isOpen,
                SettingsActivity.registrationId);
        activity.progressDialog.show();
    }
}
