/*
 * Toggles new-message notification for the group, for members only. In session mode 0 it writes
 * the flag locally through FriendManager. Otherwise, if the network is up, it shows a progress
 * dialog, sends the setting through XmppManager and records the sent value in noticeState.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.groupchat;

import android.view.View;
import android.view.View.OnClickListener;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager;
import com.mivaro.mobile.ebuy.cloud.im.chat.FriendManager;
import com.mivaro.mobile.ebuy.cloud.im.widget.OptionalTextDialog;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;

class ToggleApnsClickListener implements OnClickListener {

    final GroupMenuActivity activity;

    ToggleApnsClickListener(GroupMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.checkMembership()) {
            if (activity.sessionMode == 0) {
                // A checked box maps to flag 0 and an unchecked box to 1; the server branch below
                // uses the same mapping.
                int value = activity.newMsgCheckView.checkBox.isChecked() ? 0 : 1;
                FriendManager.getInstance().updateNoticeFlag(
                        activity.session.getSessionId(), value);
            } else {
                // Without a network, nothing is sent and no dialog appears.
                if (ListUtils.isNetworkAvailable(activity)) {
                    activity.settingDialog = new OptionalTextDialog(
                            activity,
                            activity.getString(R.string.group_moubile_chat_ji_muting));
                    activity.settingDialog.show();
                    if (activity.newMsgCheckView.checkBox.isChecked()) {
                        XmppManager.getInstance().setGroupApnsMsg(
                                activity.session.getSessionId(), "0");
                        // noticeState mirrors the value just sent, before any reply arrives.
                        activity.noticeState = 0;
                    } else {
                        XmppManager.getInstance().setGroupApnsMsg(
                                activity.session.getSessionId(), "1");
                        activity.noticeState = 1;
                    }
                }
            }

        }

    }
}
