/*
 * Handles the Delete item of the group list's long-press dialog. It removes the pressed entry from
 * the list, redraws the list and asks the XMPP layer to set the room's saved-local state to "0".
 * The session id is kept on the activity for the later reply.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.groupchat;

import android.content.DialogInterface;

import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager;
import com.mivaro.mobile.ebuy.cloud.im.chat.SessionManager;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatInfo;
import com.mivaro.mobile.ebuy.cloud.im.model.Sessions;

class DeleteGroupClickListener implements DialogInterface.OnClickListener {


    final GroupChatListActvitiy activity;


    private final int position;

    DeleteGroupClickListener(GroupChatListActvitiy activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GroupChatInfo info = (GroupChatInfo) activity.adapter
                .getItem(position);
        // A null item leaves the list and the server untouched.
        if (info != null) {
            activity.groupChats.remove(info);
            activity.adapter.setGroupChatList(activity.groupChats);
            activity.adapter.notifyDataSetChanged();
            Sessions tmpSession = SessionManager.getInstance().getSession(
                    info.getGroupChatId());
            // Stored on the activity because its onMessage reads pendingSessionId when the 1311
            // reply arrives, to drop that group from the contact list.
            activity.pendingSessionId = tmpSession.getSessionId();
            XmppManager.getInstance().updateSavedLocalRoomState(
                    activity.pendingSessionId, "0");

        }

    }
}
