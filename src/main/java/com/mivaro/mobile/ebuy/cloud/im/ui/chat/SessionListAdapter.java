/*
 * Serves a list with three fixed-position parts: position 0 is the assistant object, position 1
 * the extra item, and positions from 2 on the sessions, shifted by two. getItem drives both
 * getItemViewType and getView, so a row's type and binding follow the class of its object.
 * Sessions and a shown AssisInfo get the inflated row layout; everything else gets a blank view.
 * updateData swaps all three sources without notifying, so the caller must call
 * notifyDataSetChanged afterwards. openItem turns a tapped row into the assistant screen or a
 * ChatActivity carrying the session and its members.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.common.image.ScrollState;
import com.mivaro.mobile.ebuy.cloud.common.log.ImageDisplayer;
import com.mivaro.mobile.ebuy.cloud.im.chat.FriendChatHelper;
import com.mivaro.mobile.ebuy.cloud.im.chat.FriendManager;
import com.mivaro.mobile.ebuy.cloud.im.chat.GroupChatMemberLoader;
import com.mivaro.mobile.ebuy.cloud.im.chat.GroupMemberManager;
import com.mivaro.mobile.ebuy.cloud.im.chat.VoicePlayer;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.GroupChatDao;
import com.mivaro.mobile.ebuy.cloud.im.model.AssisInfo;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatInfo;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatMembers;
import com.mivaro.mobile.ebuy.cloud.im.model.Sessions;
import com.mivaro.mobile.ebuy.cloud.im.xml.XmlParser;
import com.mivaro.mobile.ebuy.cloud.model.Friends;
import com.mivaro.mobile.ebuy.cloud.weibo.acivity.HelperActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the session list: the assistant row, the extra row given to updateData (an empty row
 * while it is null), then the stored sessions, so the count is always two more than the sessions.
 * Avatars load through the common image displayer, so the list and loader given are not kept.
 */
public class SessionListAdapter extends BaseAdapter {
	private Context context;
	private ScrollState scrollState;
	/**
	 * Never null: it starts empty and updateData replaces a null argument with an empty list,
	 * which getCount relies on.
	 */
	private ArrayList<Sessions> sessions = new ArrayList<Sessions>();
	/**
	 * Typed as Object. Only an AssisInfo instance gets the assistant row and tap behaviour;
	 * anything else, including null, becomes a blank row.
	 */
	private Object assisInfo;
	private Object extraItem;

	public SessionListAdapter(Context context, ScrollState scrollState, ListView listView,
			com.mivaro.mobile.sdk.image.ImageDisplayer imageLoader) {
		this.context = context;
		this.scrollState = scrollState;
	}

	/**
	 * Returns the live list rather than a copy, so changes made through it appear after the next
	 * notify.
	 */
	public ArrayList<Sessions> getSessions() {
		return sessions;
	}

	public void updateData(ArrayList<Sessions> sessions, Object assisInfo, Object extraItem) {
		// Keeps the caller's list object itself, so the caller's later changes show up here as
		// well.
		this.sessions = sessions != null ? sessions : new ArrayList<Sessions>();
		this.assisInfo = assisInfo;
		this.extraItem = extraItem;
	}

	@Override
	public int getCount() {
		return 2 + sessions.size();
	}

	@Override
	public Object getItem(int position) {
		if (position == 0) {
			return assisInfo;
		} else if (position == 1) {
			return extraItem;
		}
		// With 3 sessions the count is 5: position 4 gives sessions.get(2), while position 5 or a
		// negative position gives null.
		return (position >= 2 && position < getCount()) ? sessions.get(position - 2) : null;
	}

	@Override
	public long getItemId(int position) {
		// Using the position as the id means ids move whenever sessions are added or removed.
		return position;
	}

	/**
	 * The assistant row opens the assistant screen; a session row opens its chat with the current
	 * user as first member. Other rows do nothing.
	 */
	public void openItem(View view, int position, Activity activity) {
		Object item = getItem(position);
		if (item instanceof AssisInfo) {
			activity.startActivity(new Intent(activity, HelperActivity.class));
		} else if (item instanceof Sessions) {
			Sessions session = (Sessions) item;
			Friends[] members;
			// Type 0 builds a two-element array: the current account's Friends first, then the
			// friend whose id is the session id. Any other type reads the group members stored
			// under the session id, puts self first, and converts them.
			if (session.getSessionType() == 0) {
				members = new Friends[] {
						FriendManager.getInstance().getFriend(UserSessionManager.getInstance().getAccountId()),
						FriendManager.getInstance().getFriend(session.getSessionId()) };
			} else {
				List<GroupChatMembers> groupMembers = GroupMemberManager.getInstance().getGroupMembers(
						session.getSessionId());
				GroupChatMemberLoader.getInstance().sortSelfFirst(groupMembers);
				members = GroupMemberManager.getInstance().toFriends(groupMembers);
			}
			Intent intent = new Intent(activity, ChatActivity.class);
			Bundle bundle = new Bundle();
			// These keys must match the ones the chat screen reads from its extras.
			bundle.putSerializable("SESSION", session);
			bundle.putSerializable("MEMBERS", members);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}

	/**
	 * Type 1 is an empty row: the extra row while it is null, the assistant row while it is hidden.
	 */
	@Override
	public int getItemViewType(int position) {
		Object item = getItem(position);
		// For example, a hidden AssisInfo at position 0 gives 1, a null extra at position 1 gives
		// 1, and any Sessions gives 0.
		if (item instanceof Sessions || (item instanceof AssisInfo && ((AssisInfo) item).isShow())) {
			return 0;
		}
		return 1;
	}

	@Override
	public int getViewTypeCount() {
		// Two types keep blank views and inflated rows apart, so a recycled blank view never
		// reaches the holder cast below.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getItemViewType(position) == 1) {
			// ListView only recycles views of the same type, so any convertView here is a blank
			// view and can be returned unchanged.
			return convertView != null ? convertView : new View(context);
		}
		SessionViewHolder holder;
		if (convertView == null) {
			// The holder is kept in the tag so recycled rows skip the findViewById lookups.
			convertView = LayoutInflater.from(context).inflate(R.layout.im_lv_create_msg_item, null);
			holder = new SessionViewHolder();
			holder.avatarImage = (ImageView) convertView.findViewById(R.id.msg_avatar);
			holder.nameText = (TextView) convertView.findViewById(R.id.user_name);
			holder.statusText = (TextView) convertView.findViewById(R.id.tv_status);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
			holder.countText = (TextView) convertView.findViewById(R.id.tv_count);
			convertView.setTag(holder);
		} else {
			holder = (SessionViewHolder) convertView.getTag();
		}
		Object item = getItem(position);
		// Hidden first because a recycled row may still show an earlier badge; bindSession shows
		// it again only when there are unread messages.
		holder.countText.setVisibility(View.INVISIBLE);
		if (item instanceof AssisInfo) {
			AssisInfo info = (AssisInfo) item;
			holder.avatarImage.setImageResource(R.drawable.default_img_header);
			holder.nameText.setText("小助手");
			holder.statusText.setText("");
			// The assistant row always uses the default avatar, a fixed name and an empty status
			// line, and shows only its latest time.
			holder.timeText.setText(VoicePlayer.getInstance().formatShortDateTime(info.getLastestTime()));
		} else {
			// Only Sessions and shown AssisInfo reach this point, so any other item here is a
			// Sessions.
			bindSession((Sessions) item, holder);
		}
		return convertView;
	}

	/**
	 * Friend rows take the alias before the name; group rows the group name, then a title built
	 * from the members. Unread counts above 99 show as "99".
	 */
	private void bindSession(Sessions session, SessionViewHolder holder) {
		String name = "";
		Object data = session.getData();
		if (data instanceof Friends) {
			Friends friend = (Friends) data;
			// An empty alias falls back to the friend's name, so a friend with alias "" and name
			// "Li" shows "Li".
			name = TextUtils.isEmpty(friend.getFriendAlias()) ? friend.getFriendName() : friend.getFriendAlias();
			ImageDisplayer.displayImage(friend, holder.avatarImage, scrollState.isScrolling());
		} else if (session.getSessionType() == 2 || session.getSessionType() == 5) {
			GroupChatInfo groupChatInfo = data instanceof GroupChatInfo ? (GroupChatInfo) data
					: GroupChatDao.getInstance().findGroupChat(session.getSessionId());
			if (groupChatInfo != null) {
				name = groupChatInfo.getGroupChatName();
				if (TextUtils.isEmpty(name)) {
					name = FriendChatHelper.getInstance().getGroupChatTitle(groupChatInfo);
				}
				ImageDisplayer.displayImage(groupChatInfo, holder.avatarImage, scrollState.isScrolling());
			}
		}
		// Last fallback is the session id cut at its first "@": "u1@im" shows as "u1", and an id
		// without "@" is shown whole.
		if (TextUtils.isEmpty(name)) {
			name = session.getSessionId();
			if (name != null && name.indexOf("@") != -1) {
				name = name.substring(0, name.indexOf("@"));
			}
		}
		holder.nameText.setText(name);
		// A null latest message shows as an empty status line; emoji are expanded from its string
		// form.
		CharSequence message = session.getLastestMessage() == null ? "" : session.getLastestMessage();
		holder.statusText.setText(XmlParser.getInstance().buildEmojiSpannable(message.toString(), context, true));
		holder.timeText.setText(VoicePlayer.getInstance().formatShortDateTime(session.getLastestTime()));
		if (session.getUnreadNum() > 0) {
			holder.countText.setVisibility(View.VISIBLE);
			// 150 unread messages show "99", while 5 shows "5".
			holder.countText.setText(session.getUnreadNum() > 99 ? "99" : String.valueOf(session.getUnreadNum()));
		}
	}

	/**
	 * Holds the row's child views, looked up once per inflated row.
	 */
	static class SessionViewHolder {
		ImageView avatarImage;
		TextView nameText;
		TextView statusText;
		TextView timeText;
		TextView countText;
	}
}
