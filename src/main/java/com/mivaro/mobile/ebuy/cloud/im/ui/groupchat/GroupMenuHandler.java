/*
 * Main-thread handler for GroupMenuActivity that reacts only to message 20, which SyncMembersTask
 * posts with the member list reloaded from the database. It finds loaded members missing from the
 * activity's current member list and hands the new list to the activity. It then refreshes the
 * owner nickname, the title count and the group head image, and posts a headline naming any
 * newcomers.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.groupchat;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.image.GroupHeadImageInfo;
import com.mivaro.mobile.ebuy.cloud.im.chat.VoicePlayer;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatMembers;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;
import com.mivaro.mobile.ebuy.cloud.utils.jid.FriendUtils;

import java.util.ArrayList;
import java.util.List;

class GroupMenuHandler extends Handler {

    final GroupMenuActivity activity;

    GroupMenuHandler(GroupMenuActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message result) {
        switch (result.what) {
            case 20:
                List<GroupChatMembers> loadedMembers = (ArrayList<GroupChatMembers>) result.obj;
                // The comparison runs before onMembersLoaded, so it is made against
                // activity.members as held at that point.
                List<GroupChatMembers> newFriends = FriendUtils.filterNonFriendMembers(
                        loadedMembers, activity.members);
                activity.onMembersLoaded(loadedMembers);
                activity.refreshOwnerNickname();
                // The title count is read after onMembersLoaded, so it reflects whatever that call
                // did to activity.members.
                activity.setTitle(activity.getString(
                        R.string.ui_msg_chat_info_title, activity.members.size()));
                GroupHeadImageInfo.updateGroupHeadInfo(activity.session.getSessionId());
                if (!ListUtils.isEmpty(newFriends)) {
                    String joinedNames = FriendUtils
                            .joinMemberNames(newFriends);
                    String msg = activity.getString(
                            R.string.ui_group_chat_member_joined,
                            activity.getString(R.string.ui_name_member),
                            joinedNames);
                    VoicePlayer.getInstance().addHeadline(
                            activity.session.getSessionId(), msg, true);
                }
                break;
            default:
                break;
        }
    }
}
