/*
 * Shows the contact list with a header of shortcut rows and a footer with the contact count, and
 * keeps the list current from incoming messages. onCreateView builds the views, attaches the
 * listeners and calls refreshFriends. handleMessage, reached through the base class handler,
 * re-runs refreshFriends, the new-friend badge or the group-chat row, depending on msg.what. The
 * click listener reads the package-visible friends list. The long-click listener writes
 * selectedPosition, which onCreateContextMenu uses to title the menu.
 */
package com.mivaro.mobile.ebuy.cloud.ui.frame;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager;
import com.mivaro.mobile.ebuy.cloud.common.base.MessageSender;
import com.mivaro.mobile.ebuy.cloud.common.image.ScrollState;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.chat.FriendChatHelper;
import com.mivaro.mobile.ebuy.cloud.im.chat.FriendManager;
import com.mivaro.mobile.ebuy.cloud.im.chat.NewFriendsManager;
import com.mivaro.mobile.ebuy.cloud.im.ui.contact.ClerksAcitivity;
import com.mivaro.mobile.ebuy.cloud.im.ui.contact.FriendContactListAdapter;
import com.mivaro.mobile.ebuy.cloud.im.ui.contact.NewFriendsAcitivity;
import com.mivaro.mobile.ebuy.cloud.im.ui.contact.PublicAccountsActivity;
import com.mivaro.mobile.ebuy.cloud.im.ui.groupchat.GroupChatListActvitiy;
import com.mivaro.mobile.ebuy.cloud.model.Friends;
import com.mivaro.mobile.ebuy.cloud.widget.SideBar;

import java.util.List;

public class FriendListFragment extends BaseHandlerFragment implements
		View.OnClickListener {

	private static final String TAG = FriendListFragment.class.getSimpleName();
	private ListView listView;
	private View headerView;
	private View footerView;
	private SideBar sideBar;
	private TextView overlayText;
	private RelativeLayout newFriendsLayout;
	private RelativeLayout publicAccountsLayout;
	private RelativeLayout clerksLayout;
	private RelativeLayout groupChatLayout;
	private View groupChatDivider;
	private ImageView newFriendsBadge;
	private TextView countText;
	private View emptyView;
	private LayoutInflater inflater;
	private FriendContactListAdapter adapter;
	/**
	 * Shared with the item listeners. A friend's list position is its index here plus one, because
	 * of the header row.
	 */
	List<Friends> friends;
	/**
	 * Index into friends of the last long-pressed row, or -1 for the header.
	 * FriendItemLongClickListener sets it before the context menu is built.
	 */
	int selectedPosition;
	/**
	 * Static, so one flag is shared by every instance. handleMessage shows the delete-failure
	 * toast only while it is true.
	 */
	private static boolean resumed = false;
	private String menuTitle;
	/**
	 * Cached from the last refreshNewFriendBadge call; a count of zero hides the badge.
	 */
	private int newFriendCount;
	/**
	 * Both listeners hold this fragment and read friends directly.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new FriendItemClickListener(this);
	private AdapterView.OnItemLongClickListener itemLongClickListener = new FriendItemLongClickListener(this);
	 /**
	  * Only constructs the fragment.
	  */
	 public static FriendListFragment newInstance(){
		    FriendListFragment fragment = new FriendListFragment();	
	        return fragment;	
	    }
	
	

	/**
	 * Runs from onCreateView after listView is assigned and before refreshFriends sets the
	 * adapter, so the header takes list position 0.
	 */
	private void initHeader() {
		headerView = inflater.inflate(R.layout.friend_list_header, null);
		newFriendsLayout = (RelativeLayout) headerView
				.findViewById(R.id.friend_new_friend_layout);
		newFriendsLayout.setOnClickListener(this);
		publicAccountsLayout = (RelativeLayout) headerView
				.findViewById(R.id.friend_public_accounts_layout);
		publicAccountsLayout.setOnClickListener(this);
		clerksLayout = (RelativeLayout) headerView
				.findViewById(R.id.friend_clerks_layout);
		clerksLayout.setOnClickListener(this);
		groupChatLayout = (RelativeLayout) headerView
				.findViewById(R.id.friend_group_chat_layout);
		groupChatLayout.setOnClickListener(this);
		groupChatDivider = headerView.findViewById(R.id.friend_group_chat_divider);
		newFriendsBadge = (ImageView) headerView
				.findViewById(R.id.new_friends_badge);
		clerksLayout.setVisibility(View.VISIBLE);
		listView.addHeaderView(headerView);

	}

	/**
	 * Only inflates the footer. refreshFriends attaches it to the list when it first creates the
	 * adapter.
	 */
	private void initFooter() {
		footerView = inflater.inflate(R.layout.friend_list_footer, null);
		countText = (TextView) footerView.findViewById(R.id.friend_count);
		emptyView = footerView.findViewById(R.id.empty_area);
	}

	/**
	 * INVISIBLE rather than GONE keeps the badge's space in the row.
	 */
	private void refreshNewFriendBadge() {
		newFriendCount = NewFriendsManager.getInstance().countNewFriends();
		if (newFriendCount == 0) {
			newFriendsBadge.setVisibility(View.INVISIBLE);
		} else {
			newFriendsBadge.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The row and its divider are always shown or hidden together.
	 */
	private void refreshGroupChatVisibility() {
		if (FriendChatHelper.getInstance().hasUnreadFriends()) {
			groupChatLayout.setVisibility(View.VISIBLE);
			groupChatDivider.setVisibility(View.VISIBLE);
		} else {
			groupChatLayout.setVisibility(View.GONE);
			groupChatDivider.setVisibility(View.GONE);
		}
	}

	/**
	 * Rebuilds the list from FriendManager and sorts it by character. The first call for each view
	 * adds the footer, creates the adapter and registers the context menu; later calls only swap the data,
	 * so the footer is never added twice.
	 */
	public void refreshFriends() {
		List<Friends> contacts = FriendManager.getInstance().getContactFriends();
		FriendManager.sortFriendsByChar(contacts);	
		friends = contacts;
		if (friends.size() == 0) {
			emptyView.setVisibility(View.GONE);
			sideBar.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			sideBar.setVisibility(View.VISIBLE);
		}
		// For 12 friends the footer text is "12位联系人".
		countText.setText(new StringBuilder().append(friends.size())
				.append("位联系人").toString());
		if (adapter == null) {
			listView.addFooterView(footerView);
			adapter = new FriendContactListAdapter(getActivity(), friends,
					new ScrollState());
			listView.setAdapter(adapter);
			registerForContextMenu(listView);
		} else {
			adapter.setContacts(friends);
			adapter.notifyDataSetChanged();
		}
	}
	

	@Override
	public boolean handleMessage(Message msg) {
		// Each recognised code triggers one refresh; other codes are ignored. The method always
		// returns false.
		switch (msg.what) {
		case 1042:
		case 1043:
		case 1047:
		case 1053:
		case 1068:
			refreshFriends();
			break;
		case 1044:
		case 1045:
			refreshNewFriendBadge();
			break;
		case 1050:
			LogUtil.logMessage3(TAG, "删除好友后台数据库");
			break;
		case 1051:
			if (resumed) {
				Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
			}
			break;
		case 1052:
			refreshFriends();
			// After refreshing, also passes message 1308 on through MessageSender.
			MessageSender.sendWithArg1(null, 0, 1308, "");
			break;
		case 1066:
			refreshGroupChatVisibility();
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		// title_tab_friend scrolls the list back to the top, once listView has been created.
		switch (v.getId()) {
		case R.id.friend_new_friend_layout:
			// The badge is hidden as the new-friends screen opens when unread entries exist.
			// onResume recomputes it from the count on return.
			if (NewFriendsManager.getInstance().hasUnreadNewFriends()) {
				newFriendsBadge.setVisibility(View.INVISIBLE);
			}
			startActivity(new Intent(getActivity(), NewFriendsAcitivity.class));
			break;
		case R.id.friend_public_accounts_layout:
			startActivity(new Intent(getActivity(), PublicAccountsActivity.class));
			break;
		case R.id.friend_clerks_layout:
			startActivity(new Intent(getActivity(), ClerksAcitivity.class));
			break;
		case R.id.friend_group_chat_layout:
			Intent intent = new Intent(getActivity(), GroupChatListActvitiy.class);
			intent.putExtra("group_list", 1);
			startActivity(intent);
			break;
		case R.id.title_tab_friend:
			if (listView != null) {
				listView.smoothScrollToPosition(0);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// info.id + 1 is passed to getItemAtPosition because list positions count the header row
		// ahead of the friends.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		Friends friend = (Friends) listView
				.getItemAtPosition((int) info.id + 1);
		boolean result = false;
		switch (item.getItemId()) {
		/** xmpp删除好友 **/
		case R.id.friend_delete:
			// Deletion is requested through XmppManager; the list itself is not changed here.
			XmppManager.getInstance().deleteFriend(friend.getFriendId()); 
			result = true;
			break;
		}
		return result;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// selectedPosition is -1 after a long press on the header, and then no items are inflated.
		if (selectedPosition != -1) {
			getActivity().getMenuInflater().inflate(R.menu.friend_context_menu,menu);
			// The alias titles the menu when it is set; otherwise the friend name is used.
			if (!TextUtils.isEmpty(friends.get(selectedPosition).getFriendAlias())) {
				menuTitle = friends.get(selectedPosition).getFriendAlias();
			} else {
				menuTitle = friends.get(selectedPosition).getFriendName();
			}
			menu.setHeaderTitle(menuTitle);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept for initHeader and initFooter, which inflate with it.
		this.inflater = inflater;
		View view = inflater.inflate(R.layout.friend_list_fragment, null);
		view.setVisibility(View.VISIBLE);
		listView = (ListView) view.findViewById(R.id.friend_list_listview);
		sideBar = (SideBar) view.findViewById(R.id.friend_list_sidebar);
		sideBar.setListView(listView);
		// The overlay is added, centered, to the host activity's content and handed to the side
		// bar as its hint text. The cast below requires the host to be a SherlockFragmentActivity.
		overlayText = (TextView) inflater
				.inflate(R.layout.string_list_overlay, null);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		overlayText.setVisibility(View.INVISIBLE);
		((SherlockFragmentActivity) getActivity()).addContentView(overlayText,
				lp);
		sideBar.setHintText(overlayText);
		initHeader();
		initFooter();
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnItemLongClickListener(itemLongClickListener);		
		// Clearing adapter makes refreshFriends attach the footer and a new adapter to this
		// freshly inflated list.
		adapter = null;
		refreshFriends();
		return view;
	}

	@Override
	public void onPause() {
		// Cleared so delete failures reported while paused show no toast.
		resumed = false;
		super.onPause();
	}

	@Override
	public void onResume() {
		resumed = true;
		// Recomputes both indicators on each resume, which also restores a badge hidden by a tap
		// on the new-friends row.
		refreshNewFriendBadge();
		refreshGroupChatVisibility();
		super.onResume();
	}

}
