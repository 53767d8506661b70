/*
 * On a background thread, turns the activity's added friends into member rows for this session and
 * upserts them. It then reloads the group's full member list and posts it to the activity's
 * handler as message 20.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.groupchat;

import android.os.AsyncTask;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatMembers;
import com.mivaro.mobile.ebuy.cloud.model.Friends;

import java.util.ArrayList;
import java.util.List;

class SyncMembersTask extends AsyncTask<Void, Void, Void> {

    final GroupMenuActivity activity;

    SyncMembersTask(GroupMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        // An empty addedFriends still reloads and posts the stored members.
        List<GroupChatMembers> newMembers = new ArrayList<GroupChatMembers>();
        for (Friends friend : activity.addedFriends) {
            GroupChatMembers rosters = new GroupChatMembers(friend);
            rosters.setGroupChatId(activity.session.getSessionId());
            newMembers.add(rosters);
        }
        activity.messageManager.insertOrUpdateMembers(newMembers);// 插入新成员到数据库
        List<GroupChatMembers> members = activity.messageManager
                .getGroupChatMembers(activity.session.getSessionId());
        Message msg = new Message();
        msg.what = 20;
        msg.obj = members;
        // The result goes through the handler rather than onPostExecute, so GroupMenuHandler
        // updates the views on the handler's thread.
        activity.handler.sendMessage(msg);
        return null;
    }
}
