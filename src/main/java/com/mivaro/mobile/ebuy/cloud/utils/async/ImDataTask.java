/*
 * Reads local IM data for chat screens and picks the source by a power-of-two task code: 1
 * sessions, 2 and 64 contact friends from the same FriendManager call, 4 group chats, 8 members of
 * a session, 16 a page of messages, 32 one group's info. It uses the managers that BaseTask fills
 * in onPreExecute.
 */
package com.mivaro.mobile.ebuy.cloud.utils.async;

import com.mivaro.mobile.ebuy.cloud.im.chat.FriendManager;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatInfo;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatMembers;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.ebuy.cloud.im.model.Sessions;
import com.mivaro.mobile.ebuy.cloud.model.Friends;

import java.util.ArrayList;
import java.util.List;

public class ImDataTask extends BaseTask {
	private static final String TAG = ImDataTask.class.getSimpleName();

	private ArrayList<Sessions> loadSessions() {
		return sessionManager.getAllSessions();
	}

	private ArrayList<Messages> loadMessages(String session_id, int start, int count) {
		return messageManager.getMessagesPage(session_id, start, count);
	}

	private List<GroupChatMembers> loadGroupMembers(String session_id) {
		return groupMemberManager.getGroupChatMembers(session_id);
	}

	private GroupChatInfo loadGroupInfo(String groupId) {
		return groupManager.findGroupChat(groupId);
	}

	private List<Friends> loadFriends() {
		return FriendManager.getInstance().getContactFriends();
	}

	private List<Friends> loadAllFriends() {
		return FriendManager.getInstance().getContactFriends();
	}

	private ArrayList<GroupChatInfo> loadGroupChats() {
		return groupManager.getContactListGroupChats();
	}

	@Override
	protected Object runTask(int taskCode, List<Object> taskParams) {
		Object result = null;
		// Each case matches a single value, so a combined code such as 3 matches nothing and
		// returns null.
		switch (taskCode) {
		case 1:
			result = loadSessions();
			break;
		case 2:
			result = loadFriends();
			break;
		case 4:
			result = loadGroupChats();
			break;
		case 8:
			result = loadGroupMembers(taskParams.get(0).toString());
			break;
		case 16:
			// Example: params ["s1", "0", "20"] pass start 0 and count 20 for session s1;
			// non-numeric text throws NumberFormatException, which BaseTask reports as a failure.
			result = loadMessages(taskParams.get(0).toString(), Integer.parseInt(taskParams.get(1).toString()),
					Integer.parseInt(taskParams.get(2).toString()));
			break;
		case 32:
			result = loadGroupInfo(taskParams.get(0).toString());
			break;
		case 64:
			result = loadAllFriends();
			break;
		}
		return result;
	}

}
