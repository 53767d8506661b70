/*
 * Saves whether the online checkbox is ticked as the display mode for the current verify key, then
 * sends all settings to the server over XMPP. The progress dialog appears before the value is
 * saved and sent.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager;
import com.mivaro.mobile.ebuy.cloud.im.config.ConfigKeys;

class AccountSwitchClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    AccountSwitchClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        final boolean isChecked = activity.onlineBox.isChecked();
        // tempText is shared with the message display and notice listeners, and each one writes
        // its own key there.
        activity.tempText = ConfigKeys.getUsedVerifyKey();
        activity.progressDialog.show();
        com.mivaro.mobile.ebuy.cloud.common.log.ImSettings.getInstance().setDisplayMode(ConfigKeys.getUsedVerifyKey(), isChecked);
        XmppManager.getInstance().sendSettingInfo();
    }
}
