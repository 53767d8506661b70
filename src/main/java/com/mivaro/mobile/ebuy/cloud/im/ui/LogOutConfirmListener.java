/*
 * Runs when the user confirms log-out in a dialog. It closes the dialog and clears all chat
 * sessions, then tidies offline message state based on whether XmppManager reports a logged-in
 * user. When logged in, all offline message groups are removed. When offline, queued unsent
 * operations are cleared and one new operation, stamped with the current timestamp from
 * DeviceIdProvider, is saved in their place.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui;

import android.content.DialogInterface;

import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.chat.OfflineMessageManager;
import com.mivaro.mobile.ebuy.cloud.im.chat.SessionManager;
import com.mivaro.mobile.ebuy.cloud.im.model.OfflineMessageOperation;
import com.mivaro.mobile.ebuy.cloud.utils.DeviceIdProvider;

class LogOutConfirmListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;

    LogOutConfirmListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
        // 清空会话数据
        SessionManager.getInstance().clearAllSessions();
        LogUtil.logVerbose("BlhService",
                "MyPrivacySettingsActivity--在线："
                        + XmppManager.getInstance().isLogined());
        // isLogined is checked again here after being logged above, so the branch follows this
        // second reading.
        if (XmppManager.getInstance().isLogined()) {
            OfflineMessageManager.getInstance().removeAllGroups();
        } else {
            // An exception from clearing or saving is logged and swallowed. If saveOperation fails
            // after clearOperations succeeds, the queue stays empty.
            try {
                // 清空脱机队列中未发送的业务
                OfflineMessageManager.getInstance().clearOperations();
                // The new operation is saved after the clear so that the clear cannot remove it.
                OfflineMessageManager.getInstance().saveOperation(
                        new OfflineMessageOperation("-1", 0,
                                DeviceIdProvider.getTimestamp()));
            } catch (Exception e) {
                LogUtil.logThrowable2(SettingsActivity.TAG, e);
            }
        }
    }
}
