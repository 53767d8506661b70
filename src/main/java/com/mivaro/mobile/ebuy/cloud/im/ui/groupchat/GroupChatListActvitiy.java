/*
 * Lists the user's discussion groups, and the "group_list" extra picks the mode: 1 opens a tapped
 * group's chat, while any other value asks for confirmation and returns the group's id to the
 * caller. Data is requested through loadPending on each resume and on message 1047, and it arrives
 * in onTaskResult. In mode 1 a long press offers deletion, and the 1311 reply then removes the
 * group named by pendingSessionId from the contacts.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.groupchat;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.im.adapter.GroupChatAdapter;
import com.mivaro.mobile.ebuy.cloud.im.chat.GroupChatMemberLoader;
import com.mivaro.mobile.ebuy.cloud.im.chat.GroupMemberManager;
import com.mivaro.mobile.ebuy.cloud.im.chat.SessionManager;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatInfo;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatMembers;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupNickObject;
import com.mivaro.mobile.ebuy.cloud.im.model.Sessions;
import com.mivaro.mobile.ebuy.cloud.im.ui.AsyncLoadDataBaseActivity;
import com.mivaro.mobile.ebuy.cloud.im.ui.chat.ChatActivity;
import com.mivaro.mobile.ebuy.cloud.model.Friends;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;
import com.mivaro.mobile.ebuy.cloud.utils.async.TaskCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 讨论组列表
 * 
 */
public class GroupChatListActvitiy extends AsyncLoadDataBaseActivity implements OnItemClickListener,
		OnItemLongClickListener, TaskCallback {

	/**
	 * Result extra key under which GroupSelectClickListener returns the chosen group's id.
	 */
	public static String EXTRA_GROUP_CHAT_ID = "groupchatid";

	private ListView listView;
	private int listMode; // 1 表示打开讨论组聊天界面，其他值表示选择界面
	GroupChatAdapter adapter;
	/**
	 * The list the adapter shows; replaced wholesale on each load and edited in place by
	 * DeleteGroupClickListener.
	 */
	List<GroupChatInfo> groupChats;
	String pendingSessionId;

	/**
	 * Shows the long-press dialog with one Delete item; the position is handed to the listener,
	 * which reads the adapter item only when the item is chosen.
	 */
	private void handleRequestCode(int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.ui_groupchat_list_title));

		final String[] items = { getString(R.string.ui_alert_delete) };
		builder.setItems(items, new DeleteGroupClickListener(this, position));
		builder.create().show();
	}

	/**
	 * Opens ChatActivity with the session and the members, sorted self first and converted to
	 * Friends; if the group has no stored members, nothing opens.
	 */
	private void openGroupChat(GroupChatInfo groupChat) {
		Sessions session = SessionManager.getInstance().getSession(groupChat.getGroupChatId());
		List<GroupChatMembers> groupChatMembers = GroupMemberManager.getInstance().getGroupMembers(
				groupChat.getGroupChatId());
		if (!ListUtils.isEmpty(groupChatMembers)) {
			GroupChatMemberLoader.getInstance().sortSelfFirst(groupChatMembers);
			Friends[] members = GroupMemberManager.getInstance().toFriends(groupChatMembers);
			Intent intent = new Intent(GroupChatListActvitiy.this, ChatActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("SESSION", session);
			bundle.putSerializable("MEMBERS", members);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	private void showSelectDialog(GroupChatInfo info) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.ui_groupchat_list_select_message));
		builder.setNegativeButton(getString(R.string.ui_tip_btn_cancel), null);
		builder.setPositiveButton(getString(R.string.ui_tip_btn_ok), new GroupSelectClickListener(this, info));
		builder.show();
	}

	/**
	 * Receives the loadPending result, and a null result keeps the current list. The first result
	 * creates the adapter and attaches it to the list view; later results only replace its data
	 * and redraw.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onTaskResult(Message msg, Object obj, int taskId) {
		if (obj == null) {
			return;
		}
		groupChats = (ArrayList<GroupChatInfo>) obj;
		if (adapter == null) {
			adapter = new GroupChatAdapter(this, groupChats);
			listView.setAdapter(adapter);
		} else {
			adapter.setGroupChatList(groupChats);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onMessage(Message msg) {
		switch (msg.what) {
		case 1047:
			loadPending(this);
			break;
		case 1311:
			// Only arg1 257 counts as success, and even then the group leaves the contacts only if
			// the reply carries a non-empty saved-room string.
			if (257 == msg.arg1) {
				GroupNickObject groupObj = (GroupNickObject) msg.obj;
				if (!TextUtils.isEmpty(groupObj.getSaveLocalRoomString())) {
					GroupMemberManager.getInstance().removeFromContactList(pendingSessionId);
				}
			} else {
				showToast("讨论组删除失败");
			}
			break;
		}
		return false;
	}

	@Override
	protected void onViewReady() {
		super.onViewReady();
		// getExtras() must be non-null, or this throws; a missing "group_list" key reads as 0,
		// which is selection mode.
		listMode = getIntent().getExtras().getInt("group_list");
		if (listMode == 1) {
			setTitle("讨论组");
		} else {
			setTitle("选择讨论组");
		}
	}

	@Override
	protected void initViews() {
		super.initViews();
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_groupchat_list);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		GroupChatInfo info = (GroupChatInfo) adapter.getItem(position);
		if (listMode == 1) {
			openGroupChat(info);
		} else {
			showSelectDialog(info);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Returning true in both modes consumes the long press, so no item click follows it;
		// selection mode just ignores it.
		if (listMode == 1) {
			handleRequestCode(position);
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadPending(this);
	}
}
