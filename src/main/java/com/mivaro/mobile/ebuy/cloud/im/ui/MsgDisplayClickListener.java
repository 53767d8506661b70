/*
 * Saves the message-display checkbox state under the key msgdisplay and sends settings over XMPP,
 * with the progress dialog shown first.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager;
import com.mivaro.mobile.ebuy.cloud.common.log.ImSettings;

class MsgDisplayClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    MsgDisplayClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        final boolean isChecked = activity.msgDisplayBox.isChecked();
        // The same literal goes into tempText and setSwitchValue, so keep the two identical if the
        // key is renamed.
        activity.tempText = "msgdisplay";
        activity.progressDialog.show();
        ImSettings.getInstance().setSwitchValue(
                "msgdisplay", isChecked);
        XmppManager.getInstance().sendSettingInfo();
    }
}
