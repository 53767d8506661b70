/*
 * Sends the alert checkbox state to the server as privacy setting 1027, tagged with the static
 * registrationId, then shows the progress dialog.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.im.chat.UserSettingManager;

class MessageSwitchClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    MessageSwitchClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        final boolean isOpen = activity.alertBox.isChecked();
        // Unlike the XMPP-based listeners, this one leaves tempText unchanged and shows the dialog
        // only after sending the request.
        UserSettingManager.getInstance().requestSetPrivacy(
                1027,
                isOpen, SettingsActivity.registrationId);
        activity.progressDialog.show();
    }
}
