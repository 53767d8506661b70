/*
 * Receives broadcast results of settings requests and syncs SettingsActivity's checkboxes and
 * ImSettings with them. Each intent dismisses the progress indicator and is then dispatched on its
 * action. Loaded search settings set the alert and preview boxes. Search-friend and recommend
 * results undo or persist their box. An upload result undoes or finalises the switch named by the
 * activity's tempText. Verify info sets the online box.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.log.ImSettings;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.chat.UserSettingManager;
import com.mivaro.mobile.ebuy.cloud.im.config.ConfigKeys;

import java.util.Map;

class SettingsResultReceiver extends BroadcastReceiver
{
    SettingsResultReceiver(SettingsActivity activity)
    {
        super();
        settingsActivity = activity;
    }

    public void onReceive(Context context, Intent intent)
    {
        // A null intent is ignored and leaves the progress indicator showing.
        if (intent == null)
            return;
        settingsActivity.dismissProgress();
        String action = intent.getAction();
        if (action.equals("search_settings_action"))
        {
            String retCode = intent.getStringExtra("retCode");
            if ("ok".equals(retCode))
            {
                String result = intent.getStringExtra("data");
                Map<Integer, String> map = UserSettingManager.parseUserSettings(result);
                // The settings are applied only when the parse yields exactly two entries: key 0
                // drives alertBox and key 1 drives previewBox. Any other size leaves both boxes
                // unchanged.
                if (map.size() == 2)
                {
                    // A box is checked when "0" ends with the value. For example, "0" gives
                    // checked and "1" gives unchecked. Both resulting states are then stored as
                    // allowed-search and allowed-recommend.
                    if ("0".endsWith(map.get(Integer.valueOf(0))))
                        settingsActivity.alertBox.setChecked(true);
                    else
                        settingsActivity.alertBox.setChecked(false);
                    if ("0".endsWith(map.get(Integer.valueOf(1))))
                        settingsActivity.previewBox.setChecked(true);
                    else
                        settingsActivity.previewBox.setChecked(false);
                    ImSettings.getInstance().setAllowedSearch(settingsActivity.alertBox.isChecked());
                    ImSettings.getInstance().setAllowedRecommend(settingsActivity.previewBox.isChecked());
                }
            }
        } else
        if (action.equals("search_friend_action"))
        {
            String retCode = intent.getStringExtra("retCode");
            // The box already holds the new choice. A non-ok or missing retCode flips it back,
            // while ok saves it as allowed-search.
            boolean isChecked = settingsActivity.alertBox.isChecked();
            if (!"ok".equals(retCode))
                settingsActivity.alertBox.setChecked(!isChecked);
            else
                ImSettings.getInstance().setAllowedSearch(isChecked);
        } else
        if (action.equals("search_commend_action"))
        {
            // Uses the same pattern for previewBox, which is stored as allowed-recommend on
            // success.
            String commend = intent.getStringExtra("retCode");
            boolean isChecked = settingsActivity.previewBox.isChecked();
            if (!"ok".equals(commend))
                settingsActivity.previewBox.setChecked(!isChecked);
            else
                ImSettings.getInstance().setAllowedRecommend(isChecked);
        } else
        if (action.equals("upload_setting_info"))
        {
            // Upload results report their status in the result extra rather than retCode. tempText
            // decides which switch the result applies to.
            String isSuccess = intent.getStringExtra("result");
            if (!"ok".equals(isSuccess))
            {
                // On failure, msgdisplay is inverted both on screen and in ImSettings, and then a
                // failure toast is shown.
                if ("msgdisplay".equals(settingsActivity.tempText))
                {
                    if (settingsActivity.msgDisplayBox.isChecked())
                    {
                        settingsActivity.msgDisplayBox.setChecked(false);
                        ImSettings.getInstance().setSwitchValue("msgdisplay", false);
                    } else
                    {
                        settingsActivity.msgDisplayBox.setChecked(true);
                        ImSettings.getInstance().setSwitchValue("msgdisplay", true);
                    }
                    settingsActivity.showToastRes(R.string.i_settings_is_failed);
                } else
                if ("msgnotice".equals(settingsActivity.tempText))
                {
                    // Switching msgnotice off also unchecks and disables vibration and ring.
                    // Switching it on restores their stored states, defaulting to true, and
                    // enables them.
                    if (settingsActivity.noticeBox.isChecked())
                    {
                        settingsActivity.noticeBox.setChecked(false);
                        settingsActivity.vibrationBox.setEnabled(false);
                        settingsActivity.ringBox.setEnabled(false);
                        settingsActivity.vibrationBox.setChecked(false);
                        settingsActivity.ringBox.setChecked(false);
                        ImSettings.getInstance().setSwitchValue("msgnotice", false);
                    } else
                    {
                        settingsActivity.noticeBox.setChecked(true);
                        settingsActivity.vibrationBox.setChecked(ImSettings.getInstance().getBoolean("vibrationBox", true));
                        settingsActivity.ringBox.setChecked(ImSettings.getInstance().getBoolean("ringBox", true));
                        settingsActivity.vibrationBox.setEnabled(true);
                        settingsActivity.ringBox.setEnabled(true);
                        ImSettings.getInstance().setSwitchValue("msgnotice", true);
                    }
                    settingsActivity.showToastRes(R.string.i_settings_is_failed);
                } else
                if (ConfigKeys.getUsedVerifyKey().equals(settingsActivity.tempText))
                {
                    LogUtil.logInfo("jdoe", "\u8BBE\u7F6E\u5F00\u5173\u5931\u8D25");
                    settingsActivity.showToastRes(R.string.i_settings_is_failed);
                    settingsActivity.onlineBox.setChecked(!settingsActivity.isNotifyEnabled());
                }
            } else
            if ("msgnotice".equals(settingsActivity.tempText))
            {
                if (settingsActivity.noticeBox.isChecked())
                {
                    settingsActivity.vibrationBox.setChecked(ImSettings.getInstance().getBoolean("vibrationBox", true));
                    settingsActivity.ringBox.setChecked(ImSettings.getInstance().getBoolean("ringBox", true));
                    settingsActivity.vibrationBox.setEnabled(true);
                    settingsActivity.ringBox.setEnabled(true);
                } else
                {
                    settingsActivity.vibrationBox.setEnabled(false);
                    settingsActivity.ringBox.setEnabled(false);
                }
            } else
            if (ConfigKeys.getUsedVerifyKey().equals(settingsActivity.tempText))
            {
                LogUtil.logInfo("jdoe", "\u8BBE\u7F6E\u5F00\u5173\u6210\u529F");
                settingsActivity.onlineBox.setChecked(settingsActivity.isNotifyEnabled());
            }
        } else
        if (action.equals("get_verify_info"))
        {
            String isNeedVerify = intent.getStringExtra(ConfigKeys.getUsedVerifyKey());
            LogUtil.logInfo("jdoe", "\u4ECE\u670D\u52A1\u5668\u83B7\u53D6 need verify: " + isNeedVerify);
            // Only an explicit "0" unchecks onlineBox. Any other value, including a missing extra,
            // checks it. The same state is saved as the display mode under the verify key.
            if ("0".equals(isNeedVerify))
            {
                settingsActivity.onlineBox.setChecked(false);
                ImSettings.getInstance().setDisplayMode(ConfigKeys.getUsedVerifyKey(), false);
            } else
            {
                settingsActivity.onlineBox.setChecked(true);
                ImSettings.getInstance().setDisplayMode(ConfigKeys.getUsedVerifyKey(), true);
            }
        }
    }

    final SettingsActivity settingsActivity;
}
