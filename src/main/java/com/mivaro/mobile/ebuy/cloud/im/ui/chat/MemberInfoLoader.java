/*
 * A Runnable that fetches one group member's profile from FriendManager, fills in its head image
 * URL through HeadImageUrls, and passes it to the activity's firstLoadResource. The profile is
 * stored in the activity's currentFriend field, which each run overwrites, with null when nothing
 * is found.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import com.mivaro.mobile.ebuy.cloud.common.image.HeadImageUrls;
import com.mivaro.mobile.ebuy.cloud.im.chat.FriendManager;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatMembers;

/**
 * 加载群成员资料
 */
class MemberInfoLoader implements Runnable {

    final SelectGroupMembersAcitivity activity;
    private final GroupChatMembers members;

    MemberInfoLoader(SelectGroupMembersAcitivity activity, GroupChatMembers members) {
        this.activity = activity;
        this.members = members;
    }

    @Override
    public void run() {
        try {
            activity.currentFriend = FriendManager.getInstance().fetchOneProfile(members.getMemberjid());
            if (activity.currentFriend != null) {
                activity.currentFriend.setFriendImagePath(HeadImageUrls.getHeadImageUrl(activity.currentFriend.getOwerId(),
                        activity.currentFriend.getFriendRemoteImageUrl(), activity.currentFriend.getFriendId()));
                activity.firstLoadResource(activity.currentFriend);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
