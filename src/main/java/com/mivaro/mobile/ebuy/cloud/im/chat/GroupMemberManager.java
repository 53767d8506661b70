/*
 * Lazily created singleton that reads group-chat members from GroupChatMemberDao and converts them
 * to Friends arrays. The conversion prefers FriendManager's stored friend and falls back to a
 * Friends built from the member's own fields. It also takes a group chat out of the contact list
 * by clearing the flag in both GroupChatDao and SessionDao.
 */
package com.mivaro.mobile.ebuy.cloud.im.chat;

import android.content.ContentValues;

import com.mivaro.mobile.ebuy.cloud.im.groupchat.GroupChatDao;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.GroupChatMemberDao;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.SessionDao;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatMembers;
import com.mivaro.mobile.ebuy.cloud.model.Friends;

import java.util.List;

/**
 * 讨论组成员管理器
 */
public class GroupMemberManager{

	private static GroupMemberManager instance = null;
	
	private GroupMemberManager() {
		super();
	}

	public synchronized static GroupMemberManager getInstance() {
		if (instance == null) {
			instance = new GroupMemberManager();
		}
		return instance;
	}

	public Friends toFriend(GroupChatMembers member){
		// Member fields fill the profile slots, and the remaining constructor slots get fixed
		// values 1, the friend flag, 1, the current time and null, empty or zero defaults.
		Friends	friend = new Friends(member.getMemberjid(), member.getName(),member.getMemberAlias(), member.getMemberSex()
				, member.getMemberNote(), member.getFriendFlag(),member.getMemberPhone(),member.getMemberLocation(), member.getMemberIconPath()
				, member.getMemberImagePath(), member.getMemberRemoteImageUrl(),
				1, member.getFriendFlag(),
				1, System.currentTimeMillis(),
				null, "", 0, null,null);
		return friend;
	}
	
	public List<GroupChatMembers> getGroupMembers(String groupchatId) {
		List<GroupChatMembers> groupMembers = GroupChatMemberDao.getInstance().getGroupChatMembers(groupchatId);
		return groupMembers;
	}


    public Friends[] toFriends(List<GroupChatMembers> memberList) {
		// One slot per member, in list order; no slot stays null, because a missing friend is
		// replaced by toFriend.
		Friends[] friends = new Friends[memberList.size()];
		Friends friend;
		for (int i = 0; i < memberList.size(); i++) {
			friend = FriendManager.getInstance().getFriend(memberList.get(i).getMemberjid());
			if(friend == null){
                friend = toFriend(memberList.get(i));
			}
            friends[i] = friend;
		}
		return friends;
	}

    /**
     * 将讨论组从通信录中移除
     */
	public void removeFromContactList(String groupChatId) {
		// Both stores are updated so that the group-chat row and its session agree that the chat
		// is out of the contact list.
		ContentValues contentValues = new ContentValues();
		contentValues.put("in_contactlist_flag", 0);
        GroupChatDao.getInstance().updateGroupChat(contentValues, groupChatId);
        SessionDao.getInstance().updateSaveToContact(groupChatId, 0);
	}
}
