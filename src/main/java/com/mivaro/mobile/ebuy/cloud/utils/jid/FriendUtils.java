/*
 * Helpers for showing contacts and handling jid strings. Display names use the order alias, then
 * group nickname, then friend name, and the name-joining helpers all reuse that order, with group
 * members first wrapped as Friends. Other methods add or strip the domain after "@", filter group
 * members against a friend list, choose a type icon, and check file extensions and name
 * characters.
 */
package com.mivaro.mobile.ebuy.cloud.utils.jid;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatMembers;
import com.mivaro.mobile.ebuy.cloud.model.Friends;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用户信息工具类
 * 
 */
public class FriendUtils {

	/** 默认公众号域名 */
	private static final String DEFAULT_PUBLIC_DOMAIN = "public.im.example";

	/**
	 * 获得用户显示的名称，优先备注、昵称、用户名称
	 */
	public static String getDisplayName(Friends friend) {
		String displayName = "";
		if (friend == null) {
			return displayName;
		}

		if (!TextUtils.isEmpty(friend.getFriendAlias())) {
			displayName = friend.getFriendAlias();
		} else if (!TextUtils.isEmpty(friend.getGroupNickName())) {
			displayName = friend.getGroupNickName();
		} else {
			// The friend name is returned even when it is null or empty.
			displayName = friend.getFriendName();
		}

		return displayName;
	}

	/**
	 * 确保public域名
	 */
	public static String ensurePublicDomain(String jid) {
		if (TextUtils.isEmpty(jid)) {
			return "";
		}
		StringBuilder sb = new StringBuilder(jid);
		if (sb.indexOf("@") == -1) {
			// Example: "abc" gains "@" plus DEFAULT_PUBLIC_DOMAIN, while "abc@x" is left
			// unchanged.
			sb.append("@").append(DEFAULT_PUBLIC_DOMAIN);
		}
		return sb.toString();
	}

	/**
	 * 拼装多个好友的名字
	 */
	public static String joinFriendNames(List<Friends> friendsList) {
		if (ListUtils.isEmpty(friendsList)) {
			return "";
		}
		StringBuffer nickBuffer = new StringBuffer();
		for (int i = 0; i < friendsList.size(); i++) {
			// Commas go only between names, so three friends give "A,B,C", and a null name appears
			// as "null".
			if (i != friendsList.size() - 1) {
				nickBuffer.append(getDisplayName(friendsList.get(i)) + ",");
			} else {
				nickBuffer.append(getDisplayName(friendsList.get(i)));
			}
		}
		return nickBuffer.toString();
	}

	/**
	 * 拼装多个群成员的名字
	 */
	public static String joinMemberNames(List<GroupChatMembers> memberList) {
		if (ListUtils.isEmpty(memberList)) {
			return "";
		}
		ArrayList<Friends> members = new ArrayList<Friends>();
		for (GroupChatMembers member : memberList) {
			members.add(new Friends(member));
		}

		return joinFriendNames(members);
	}

	/**
	 * 过滤出不是好友的成员
	 */
	public static ArrayList<GroupChatMembers> filterNonFriendMembers(
			List<GroupChatMembers> memberList, List<Friends> friendList) {
		if (ListUtils.isEmpty(memberList) || ListUtils.isEmpty(friendList)) {
			// Returns null, not an empty list or all members, when either list is empty.
			return null;
		}
		ArrayList<GroupChatMembers> resultList = new ArrayList<GroupChatMembers>();
		for (GroupChatMembers member : memberList) {
			boolean isFriend = false;
			for (Friends friend : friendList) {
				// Each member is compared with every friend by id, and a member with a null jid
				// throws.
				if (member.getMemberjid().equals(friend.getFriendId())) {
					isFriend = true;
					break;
				}
			}
			if (!isFriend) {
				resultList.add(member);
			}
		}
		return resultList;
	}

	/**
	 * 设置好友类型显示图标
	 */
	public static void setFriendTypeIcon(Friends friends, ImageView icon) {
		String friendType = "";
		if (null == friends) {
			icon.setVisibility(View.GONE);
			return;
		} else {
			friendType = String.valueOf(friends.getFriendType());
		}

		if (TextUtils.isEmpty(friendType)) {
			icon.setVisibility(View.GONE);
		} else if ("1".equals(friendType) || "201".equals(friendType)
				|| "202".equals(friendType) || "203".equals(friendType)
				|| "204".equals(friendType) || "205".equals(friendType)
				|| "5".equals(friendType)) {
			icon.setVisibility(View.VISIBLE);
			icon.setBackgroundResource(R.drawable.friend_type_staff);
		} else if ("2".equals(friendType) || "101".equals(friendType)
				|| "102".equals(friendType)) {
			icon.setVisibility(View.VISIBLE);
			icon.setBackgroundResource(R.drawable.friend_type_customer);
		} else {
			// Codes that match no branch and are not "0" leave the view's visibility and
			// background unchanged, so a recycled view keeps its previous icon.
			if (!TextUtils.isEmpty(friendType) && "0".equals(friendType)) {
				icon.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 根据 jid 得到去除 domain 的id
	 */
	public static String stripDomain(String arg) {
		if (TextUtils.isEmpty(arg)) {
			return "";
		} else {
			// The argument must contain "@", because lastIndexOf then gives -1 and substring
			// throws; "a@b@c" gives "a@b".
			return arg.substring(0, arg.lastIndexOf("@"));
		}
	}

	public static String getFileExtension(String file) {
		String ext = "";
		if (!TextUtils.isEmpty(file)) {
			int point = file.lastIndexOf(".");
			if (point != -1) {
				// Lowercased, so "photo.JPG" gives "jpg", "a.tar.gz" gives "gz", and a name with
				// no dot gives "".
				ext = file.substring(point + 1).toLowerCase();
			}
		}
		return ext;
	}

	public static boolean isImageExtension(String ext) {
		// The comparisons are case-sensitive, so the input should be lowercased as
		// getFileExtension does.
		return (ext != null && (ext.equals("jpg") | ext.equals("jpe")
				| ext.equals("gif") | ext.equals("png") | ext.equals("jpeg")
				| ext.equals("bmp") | ext.equals("wbmp") | ext.equals("ico")));
	}

	public static boolean isValidName(String arg) {
		// An empty string matches because of "*", and a null argument throws.
		Pattern glitchNamePattern = Pattern.compile("^[A-Za-z0-9-_.]*$");
		Matcher match = glitchNamePattern.matcher(arg);
		return match.find();
	}

	public static boolean containsControlChars(String arg) {

		Pattern glitchPattern = Pattern.compile("\t|\r|\n");
		// True if the text has any tab, carriage return or line feed; a null argument throws.
		Matcher m = glitchPattern.matcher(arg);
		return m.find();
	}
}
