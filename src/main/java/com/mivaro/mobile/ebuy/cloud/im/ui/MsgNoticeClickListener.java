/*
 * Handles the message-notice checkbox. Its state decides whether the vibration and ring checkboxes
 * can be used. The state is then saved under msgnotice and settings are sent over XMPP.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager;
import com.mivaro.mobile.ebuy.cloud.common.log.ImSettings;

class MsgNoticeClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    MsgNoticeClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        final boolean isChecked = activity.noticeBox.isChecked();
        activity.tempText = "msgnotice";
        // Turning notices on restores each sub-option from its saved value, which defaults to true
        // when nothing is stored, and re-enables it. Turning them off unchecks and disables both,
        // and this method does not write their saved values.
        if (isChecked) {
            activity.vibrationBox.setChecked(ImSettings.getInstance().getBoolean("vibrationBox", true));
            activity.ringBox.setChecked(ImSettings.getInstance().getBoolean("ringBox", true));
            activity.vibrationBox.setEnabled(true);
            activity.ringBox.setEnabled(true);
        } else {
            activity.vibrationBox.setChecked(false);
            activity.ringBox.setChecked(false);
            activity.vibrationBox.setEnabled(false);
            activity.ringBox.setEnabled(false);
        }
        // All checkbox updates above finish before the dialog appears and before the setting is
        // saved or sent.
        activity.progressDialog.show();
        ImSettings.getInstance().setSwitchValue(
                "msgnotice", isChecked);
        XmppManager.getInstance().sendSettingInfo();
    }
}
