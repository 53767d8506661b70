/*
 * Builds the member list of a group chat from a members XML. Members found in FriendManager's
 * friend map are taken from local contacts, while the rest are fetched from the server in one
 * authenticated POST. Each member becomes a GroupChatMembers tagged with the group id and its
 * group nickname. Helpers remove the current account from a list or move it to the front. The
 * class is a lazily created singleton, and emptyHint is filled from a string resource when the
 * class loads, so IMConstants' app context has to be available by then.
 */
package com.mivaro.mobile.ebuy.cloud.im.chat;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.client.cab.CabHttpClient;
import com.mivaro.mobile.ebuy.cloud.client.cab.CabServerUrls;
import com.mivaro.mobile.ebuy.cloud.client.cab.HttpResult;
import com.mivaro.mobile.ebuy.cloud.common.image.HeadImageInfo;
import com.mivaro.mobile.ebuy.cloud.common.image.HeadImageUrls;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.GroupChatMemberDao;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatMembers;
import com.mivaro.mobile.ebuy.cloud.im.xml.ResolveResultXML;
import com.mivaro.mobile.ebuy.cloud.im.xml.XmlParser;
import com.mivaro.mobile.ebuy.cloud.model.Friends;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 讨论组成员加载器
 */
public final class GroupChatMemberLoader {

	private static final String logTag = GroupChatMemberLoader.class
			.getSimpleName();

	private static GroupChatMemberLoader instance = null;

	/**
	 * Public static state that none of this class's methods read or write.
	 */
	public static HashSet<String> friendIds = new HashSet<String>();
	public static ArrayList<GroupChatMembers> groupMembers = null;
	public static String emptyHint = "";
	private GroupChatMemberLoader() {
		super();
	}
	static {
		// atTeamSpeech is formatted with two empty arguments.
		emptyHint = IMConstants.getAppContext().getResources().getString(
				R.string.atTeamSpeech, "", "");
	}
	/**
	 * Synchronized so concurrent first calls create only one instance.
	 */
	public synchronized static GroupChatMemberLoader getInstance() {
		if (instance == null) {
			instance = new GroupChatMemberLoader();
		}
		return instance;
	}
	
	
	public long getGroupCount(String groupChatJid) {
		return GroupChatMemberDao.getInstance().getMemberCount(groupChatJid);
	}
	

	/**
	 * 拉取讨论组成员
	 */
	public List<GroupChatMembers> loadGroupMembers(String groupChatJid, String membersXml) {
		LogUtil.logDebug(logTag,"拉取讨论组成员，非好友成员从服务器拉取，好友成员从联系人列表中读取");
		List<GroupChatMembers> result = new ArrayList<GroupChatMembers>();
		List<GroupChatMembers> members = XmlParser.getInstance()
				.parseGroupMembers(membersXml);
		// Maps each member jid to its group nickname; a jid repeated in the XML keeps the last
		// nickname.
		Map<String, String> memberInvitations = new HashMap<String, String>();
		// An empty parse result returns an empty list without consulting FriendManager or the
		// server.
		if (members.size() > 0) {
			Map<String, String> friendMap = FriendManager.getInstance()
					.getFriendMap();
			// 非好友成员
			List<String> senders = new ArrayList<String>();
			// 好友成员
			List<String> friendJids = new ArrayList<String>();
			for (GroupChatMembers sender : members) {

				// Friend jids go to friendJids and all others to senders; for example, XML members
				// A (a friend), B and C give friendJids [A] and senders [B, C].
				if (friendMap.containsKey(sender.getMemberjid())) {
					LogUtil.logDebug(logTag, "拉取讨论组成员，好友成员:" + sender.getMemberjid());
					memberInvitations.put(sender.getMemberjid(),
							sender.getGroupChatNickName());
					friendJids.add(sender.getMemberjid());
				} else {
					LogUtil.logDebug(logTag, "拉取讨论组成员，非好友成员:" + sender.getMemberjid());
					memberInvitations.put(sender.getMemberjid(),
							sender.getGroupChatNickName());
					senders.add(sender.getMemberjid());
				}
			}

			// 好友的讨论组成员
			List<Friends> friends = FriendManager.getInstance()
					.getFriendsByIds(friendJids);
			// Friends come first in the result, in getFriendsByIds order, followed by the fetched
			// non-friends, so the example yields [A, B, C] when the server returns both.
			for (Friends f : friends) {
				GroupChatMembers t = new GroupChatMembers(f);
				t.setGroupChatId(groupChatJid);
				t.setDeleted(0);
				// The nickname from the XML overrides the one copied from the Friends object when
				// the id matches.
				if (memberInvitations.containsKey(f.getFriendId())) {
					t.setGroupChatNickName(memberInvitations.get(f
							.getFriendId()));
				}
				result.add(t);
			}
			// 非好友的讨论组成员
			if (senders.size() > 0) {
				// If the server call fails, fetchGroupMembers returns an empty list and the
				// non-friend members are left out of the result.
				friends = fetchGroupMembers(senders);
				for (Friends f : friends) {
					GroupChatMembers t = new GroupChatMembers(f);
					t.setGroupChatId(groupChatJid);
					t.setDeleted(0);
					if (memberInvitations.containsKey(f.getFriendId())) {
						t.setGroupChatNickName(memberInvitations.get(f
								.getFriendId()));
					}
					result.add(t);
				}
			}

			return result;
		}else {
			return result;
		}
	}

	/**
	 * Returns a new list without entries whose jid equals the current account id; the input list
	 * is not changed.
	 */
	public List<GroupChatMembers> excludeSelf(List<GroupChatMembers> members) {
		List<GroupChatMembers> result = new ArrayList<GroupChatMembers>();
		for (GroupChatMembers m : members) {
			if (!m.getMemberjid().equals(
					UserSessionManager.getInstance().getAccountId())) {
				result.add(m);
			}
		}
		return result;
	}

	/**
	 * 从服务器拉取指定成员的资料
	 */
	public List<Friends> fetchGroupMembers(List<String> sender) {
		// FriendManager serializes all ids into one XML body, which is posted with auth to the
		// multi-user profile URL.
		String postXml = FriendManager.getInstance().buildUserIdListXml(sender);
		HttpResult res = CabHttpClient.postWithAuth(
				CabServerUrls.getMutilUserProfileUrl(), postXml,
				IMConstants.getShareSource());
		LogUtil.logDebug(logTag, "@getGroupchatMembersInfo.response.code:" + res.getCode());
		List<Friends> friends = null;
		// Only code 200 is parsed; any other code yields an empty list.
		if (res.getCode() == 200) {
			friends = ResolveResultXML.parseFriendList(res.getResult());
			String iconPath;
			String imagepath;
			// Each fetched friend gets a local icon path from HeadImageInfo and a remote image URL
			// built from owner id, index and friend id.
			for (Friends f : friends) {
				iconPath = HeadImageInfo.updateFriendImage(f.getFriendId());
				imagepath = HeadImageUrls.getHeadImageUrl(f.getOwerId(),
						f.getIndex(), f.getFriendId());
				f.setFriendIconPath(iconPath);
				f.setFriendImagePath(imagepath);
			}
			return friends;
		} else {
			return new ArrayList<Friends>(0);
		}
	}

	/**
	 * 将自己放到讨论组成员列表的第一个位置
	 */
	public void sortSelfFirst(List<GroupChatMembers> groupMembers) {
		// Reorders in place and keeps relative order: entries matching the account id move to the
		// front, so [B, Me, C] becomes [Me, B, C]; an empty list is left alone.
		if(!ListUtils.isEmpty(groupMembers)){
			List<GroupChatMembers> self = new ArrayList<GroupChatMembers>();
			List<GroupChatMembers> others = new ArrayList<GroupChatMembers>();
			for (GroupChatMembers m : groupMembers) {
				if (m.getMemberjid().equals(
						UserSessionManager.getInstance().getAccountId())) {
					self.add(m);
				} else {
					others.add(m);
				}
			}
			groupMembers.clear();
			groupMembers.addAll(self);
			groupMembers.addAll(others);
		}
	}
}
