/*
 * Confirms a choice in the group list's picker mode by returning the chosen group's id under
 * EXTRA_GROUP_CHAT_ID with RESULT_OK and closing the list.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.groupchat;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatInfo;

class GroupSelectClickListener implements DialogInterface.OnClickListener {

    final GroupChatListActvitiy activity;
    private final GroupChatInfo chatInfo;

    GroupSelectClickListener(GroupChatListActvitiy activity, GroupChatInfo chatInfo) {
        this.activity = activity;
        this.chatInfo = chatInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.putExtra(GroupChatListActvitiy.EXTRA_GROUP_CHAT_ID,
                chatInfo.getGroupChatId());
        // setResult must come before finish for the caller to receive the id.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
