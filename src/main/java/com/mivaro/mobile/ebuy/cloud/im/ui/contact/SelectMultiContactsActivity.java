/*
 * Lets the user pick several contacts from an alphabetical, searchable list, shows the picks in a
 * horizontal strip, and on confirm either returns them to the caller, opens a one-to-one chat,
 * sends a product or blog activity to each pick, or asks XmppManager to create a group chat.
 * Intent extras read in onCreate choose the mode, and init must run before loadFriends so the
 * views exist. Group creation is asynchronous: handleGroupChatButtonClicked shows a progress
 * dialog and sends the request, and the result comes back in onMessage as code 526, which leads to
 * handleGroupCreated and createGroup. selectedItems is the shared selection that
 * updateConfirmButton, refreshCheckboxState, collectMemberIds and createGroup all read.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.SearchView;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.auth.AccountInfo;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager;
import com.mivaro.mobile.ebuy.cloud.common.base.ImBaseActivity;
import com.mivaro.mobile.ebuy.cloud.common.image.ImageOnScrollListener;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.GroupChatDao;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.GroupChatMemberDao;
import com.mivaro.mobile.ebuy.cloud.im.chat.ChatSessionController;
import com.mivaro.mobile.ebuy.cloud.im.chat.FriendManager;
import com.mivaro.mobile.ebuy.cloud.im.chat.SessionManager;
import com.mivaro.mobile.ebuy.cloud.im.chat.VoicePlayer;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatInfo;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatMembers;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.ebuy.cloud.im.model.Sessions;
import com.mivaro.mobile.ebuy.cloud.im.ui.chat.ChatActivity;
import com.mivaro.mobile.ebuy.cloud.im.ui.groupchat.GroupChatListActvitiy;
import com.mivaro.mobile.ebuy.cloud.im.state.PinYinUtil;
import com.mivaro.mobile.ebuy.cloud.im.widget.OptionalTextDialog;
import com.mivaro.mobile.ebuy.cloud.model.Friends;
import com.mivaro.mobile.ebuy.cloud.model.Product;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;
import com.mivaro.mobile.ebuy.cloud.utils.ManagedDialog;
import com.mivaro.mobile.ebuy.cloud.utils.DialogHelper;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogActivityBean;
import com.mivaro.mobile.ebuy.cloud.widget.SideBar;
import com.mivaro.mobile.ebuy.cloud.widget.hlstview.HorizontalListView;
import com.mivaro.mobile.sdk.msgsend.MessageSendManager;
import com.mivaro.mobile.sdk.msgsend.c.MessageFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener so one onClick handles the add-friend button, the confirm bar,
 * the back-to-top button and the group-list entry.
 */
public class SelectMultiContactsActivity extends ImBaseActivity implements View.OnClickListener {
	
    /** 
     * 已选联系人列表控件
     */
    HorizontalListView mHlSelect;
    /** 
     * 联系人列表
     */
    ListView mListContacts;
    /** 
     * 找店员模式标记
     */
    String searchFlag = "";
    /** 
     * 已选联系人的适配器
     */
    SharedAvatarAdapter mSelectAdapter;
    /** 
     * 联系人列表的适配器
     */
    ContactListAdapter mContactAdapter;
    /** 
     * 已选联系人
     */
    List<Map<Integer, Friends>> selectedItems = new ArrayList<Map<Integer, Friends>>();
    
    /**
     * Added as a list header in init, so the contact list's item positions count this header as
     * position 0.
     */
    private View headerView;
    /** 用于显示联系人的字母位置提示的textview*/
    private TextView mWordIndexTip;
    
    //设置联系人列表中按字母排序所需要用到的人名
    List<Friends> mContactsList = new ArrayList<Friends>();
    /**
     * Set in onCreate before init, which uses it to float mWordIndexTip over the screen; onDestroy
     * removes the tip through it.
     */
    private WindowManager windowManager;
    /**
     * Only set when onCreateOptionsMenu inflates the alphabetical menu, that is when searchFlag is
     * null; it stays null in clerk-search mode.
     */
    private SearchView mSearchView;
    /**底部确认按钮*/
    private TextView confirmText;
    /**底部确认按钮父布局*/
    LinearLayout confirmLayout;
    /** 底部隐藏部分，拖动成员隐藏掉的一部分*/
    RelativeLayout hiddenLayout;
    /** 底部按钮*/
    RelativeLayout bottomLayout;
    /** 空余部分*/
    RelativeLayout spaceLayout;
    /** 空余部分中的头像*/
    ImageView memberIcon;
    /**群组paopao父布局*/
    private LinearLayout groupListLayout;
    /**选过来的人*/
    List<Friends> selfFriends;
    /**已选联系人数*/
    private int selectedCount;
    /**列表中已选中的位置*/
    private List<Integer> checkedPositions = new ArrayList<Integer>();
    /**结果模式，用于选人的时候直接返回用*/
    private boolean isTransfer = false;
    /**
     * Taken from the "product" extra; put into every chat intent by startChatWithProduct and sent
     * to each pick when isFromProduct is set.
     */
    private Product product;
    /**
     * Card message from the "cardmessages" extra; when non-null, isMsg is set and confirming first
     * shows a confirmation dialog.
     */
    private Messages messages;
    /**
     * Read as a parcelable extra keyed by the class's simple name; when non-null, the group path
     * sends it to each pick instead of creating a group.
     */
    BlogActivityBean activityMsg;
    /**
     * When it equals "fromGroupChatActivity", back and home call onBackPressed; otherwise they
     * start FrameActivity.
     */
    private String fromChatActivity = "";
    /**
     * Created on the first group request and dismissed in handleGroupCreated whether creation
     * succeeded or failed.
     */
    private OptionalTextDialog mCreateGroupDialog;
    List<Friends> newSelfFriends;
    /**所在的会话*/
    Sessions session;
    /**
     * When true, confirming with existing members returns them plus the picks, and getChatBundle
     * does not create a missing session.
     */
    boolean is41 = false;
    /**
     * When true, the group path sends the product to each pick as a message and finishes instead
     * of creating a group.
     */
    boolean isFromProduct = false;
    /**
     * Set in onCreate when a card message is present; together with isTransfer it makes init show
     * the group-list entry.
     */
    private boolean isMsg = false;
    private Button mBtFriendAdd;
    /**
     * True while filterContacts has a non-empty filter applied, false after it is cleared with an
     * empty string.
     */
    boolean isFilter = false;
    /**
     * The list the contact adapter currently shows; filterContacts refills it from mContactsList,
     * and its indexes are the ones marked in the adapter's selection map.
     */
    List<Friends> dataFriends;
    /**
     * Bound to the contact list in init and given mWordIndexTip as its hint view.
     */
    SideBar mSideBar;
    /**搜索无结果时显示*/
    View emptyView;
    
	/**
	 * Builds the extras ChatActivity receives: the session under "SESSION" and one FriendManager
	 * lookup per id under "MEMBERS", in the same order as friendIds.
	 */
	private Bundle getChatBundle(String sessionId, String[] friendIds, int type)
	{
		Friends[] friends = null;
		// Writes the field, not a local, so the later ChatSessionController call in startSingle
		// sees this session; when is41 is set and none exists it stays null.
		session = SessionManager.getInstance().getSession(sessionId);
		if (!is41) {
			if (session == null) {
				session = new Sessions();
				session.setSessionId(sessionId);
				session.setLastestMessage("");
				session.setLastestTime(System.currentTimeMillis());
				session.setUnreadNum(0);
				session.setSessionType(type);
	
				// Only type 2, the type createGroup uses for group ids, is pushed to
				// SessionManager; a new type 0 session is just carried in the bundle.
				if(2 == type){
					SessionManager.getInstance().notifySession(session);
				}
			}
		}
		// When ids come from collectMemberIds, index 0 is the current account, so MEMBERS includes
		// the user as well.
		friends = new Friends[friendIds.length];
		for (int i = 0; i < friendIds.length; i++) {
			friends[i] = FriendManager.getInstance().getFriend(friendIds[i]);
		}
	
		Bundle bundle = new Bundle();
		bundle.putSerializable("SESSION", session);
		bundle.putSerializable("MEMBERS", friends);
	
		return bundle;
	}

	/**
	 * Same lookup-or-create as getChatBundle but into a local, ignoring is41; used when a message
	 * is sent to each pick one by one.
	 */
	private Sessions getSession(String sessionId,int sessionType) {
		Sessions session = SessionManager.getInstance().getSession(sessionId);
		if (session == null) {
			session = new Sessions();
			session.setSessionId(sessionId);
			session.setLastestMessage("");
			session.setLastestTime(System.currentTimeMillis());
			session.setUnreadNum(0);
			session.setSessionType(sessionType);
			if (2 == sessionType) {
				SessionManager.getInstance().notifySession(session);
			}
		}
		return session;
	}

	/**
	 * 群创建结果的处理
	 */
	private void handleGroupCreated(int status, String jid, String subject) {
	
		// Status 0 is treated as failure; any other status is success and carries the new group's
		// jid.
		if (status == 0) {
			mCreateGroupDialog.dismiss();
			showToastRes(R.string.operate_failed);
	
		} else {
			// Ids are gathered from selectedItems and selfFriends here, giving the current account
			// first, then picks, then existing members.
			String[] friends = collectMemberIds(selfFriends);
			// Stores the group, members, session and opening line before the chat bundle is built
			// and the chat opened.
			createGroup(jid);

			mCreateGroupDialog.dismiss();
			Intent newChatIntent = new Intent();
			Bundle bundle =  getChatBundle(jid, friends, 2);
			// In result mode the bundle is handed back to the caller with RESULT_OK instead of
			// opening a chat.
			if (isTransfer) {
				newChatIntent.putExtras(bundle);
				setResult(Activity.RESULT_OK, newChatIntent);
				finish();
				return;
			}
			newChatIntent.setClass(SelectMultiContactsActivity.this, ChatActivity.class);
			newChatIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The card message is forwarded along with the marker string "110" under
			// "fromweibocart".
			if (messages != null) {
				bundle.putSerializable("cardmessages", messages);
				bundle.putString("fromweibocart", "110");
			}
			newChatIntent.putExtras(bundle);
	
			startChatWithProduct(newChatIntent);
			finish();
		}
	}

	/**
	 * 将消息内容带到聊天窗口
	 */
	private void startChatWithProduct(Intent newChatIntent) {
		// The product is added even when null; the blog activity only when present.
		newChatIntent.putExtra("product", product);
	
		if (activityMsg != null) {
			newChatIntent.putExtra("WeiBoActivityBean", activityMsg);
		}
		startActivity(newChatIntent);
	}

	/**
	 * 从列表中移除已存在的联系人
	 */
	void mergeFriendsList(List<Friends> friends, List<Friends> selfFriends) {
		// Walks selfFriends from the end; for each entry the last item in friends with the same id
		// is removed via List.remove, which compares with equals. Example: friends [A, B, C] and
		// selfFriends [B] leaves friends as [A, C].
		for (int i = selfFriends.size() - 1; i >= 0; i--) {
			Friends friend = selfFriends.get(i);
			Friends findFriend = selfFriends.get(i);
			for (Friends item : friends) {
				if (item.getFriendId().equals(friend.getFriendId())) {
					findFriend = item;
				}
			}
			friends.remove(findFriend);
		}
	}

    /**
     *  创建群聊
     */
    private void handleGroupChatButtonClicked(String[] ids) {
        // ids[0] is the current account (from collectMemberIds), so the loops below start at 1 and
        // only reach the picked contacts.
        if (isFromProduct) {
            for (int i = 1; i < ids.length; i++) {

                Sessions session = getSession(ids[i], 0);

				// Sessions are still looked up or created for each pick even when product is null;
				// only the send is skipped.
				if (product != null) {
                    Messages message = MessageFactory.fromProduct(product,
                            session.getSessionId());
                    MessageSendManager.getInstance().send(message, session, false);
                }
            }
            finish();
            return;
        }
        if (getIntent() != null && activityMsg != null) {
            for (int i = 1; i < ids.length; i++) {

                Sessions session = getSession(ids[i], 0);
                Messages message = MessageFactory.fromBlogActivity(activityMsg, session.getSessionId());
               MessageSendManager.getInstance().send(message, session, false);
            }
            finish();
            return;
        }

        // The dialog is created once and reused on later requests.
        if (mCreateGroupDialog == null) {
            mCreateGroupDialog = new OptionalTextDialog(SelectMultiContactsActivity.this,
                    getString(R.string.progress_creatgroup_text));
        }

        mCreateGroupDialog.show();
		// The first argument is the account id followed by the current time in milliseconds, e.g.
		// "u1" at 12345 gives "u112345"; the outcome arrives later in onMessage as code 526.
		XmppManager.getInstance().createChatGroup(
				UserSessionManager.getInstance().getAccountId() + String.valueOf(System.currentTimeMillis()), ids);
    }

    /**
     * 获取选中的联系人的id
     */
    private String[] collectMemberIds(List<Friends> existingMembers) {
        // Result order is the current account, then each pick in selection order, then
        // existingMembers; null or empty existingMembers adds nothing and duplicates are kept.
        // Example: account "me", picks [a, b], existing [c] gives ["me", "a", "b", "c"].
        List<String> chatFriendIds = new ArrayList<String>();
        chatFriendIds.add(UserSessionManager.getInstance().getAccountId());
        for (int i = 0; i < selectedItems.size(); i++) {
            // Each selection entry is a map whose first value is the picked friend; only that
            // value is read.
            Friends chatFriend = selectedItems.get(i).values().iterator().next();
            chatFriendIds.add(chatFriend.getFriendId());
        }
        
        if (!ListUtils.isEmpty(existingMembers)) {
            for (Friends friend : existingMembers) {
                chatFriendIds.add(friend.getFriendId());
            }
        }

        String[] friends = new String[chatFriendIds.size()];
        for (int i = 0; i < chatFriendIds.size(); i++) {
            friends[i] = chatFriendIds.get(i);
        }
        return friends;
    }

    
    /**
     * 生成群聊开场白
     */
    private String addGroupName(String[] ids) {
        // Names line up with ids: the current account gets its own name, other ids their alias,
        // else their name, else the raw id when FriendManager has no such friend.
        String receiveNames[] = null;
        if (ids != null && ids.length > 0) {
            receiveNames = new String[ids.length];
            for (int i = 0; i < ids.length; i++) {
                if (ids[i].equals(UserSessionManager.getInstance().getAccountId())) {
                    if (ids[i].equals(UserSessionManager.getInstance().getAccountId())) {
                        receiveNames[i] = VoicePlayer.getInstance().convertToFriend(UserSessionManager.getInstance().getAccountInfo())
                                .getFriendName();
                    }
                    // Skips the FriendManager lookup for the current account, whose name was
                    // already set from the account info.
                    continue;
                }

                Friends friend = FriendManager.getInstance().getFriend(ids[i]);
                if (friend != null) {
                    if (!TextUtils.isEmpty(friend.getFriendAlias())) {
                        receiveNames[i] = friend.getFriendAlias();
                    } else {
                        receiveNames[i] = friend.getFriendName();
                    }
                } else {
                    receiveNames[i] = ids[i];
                }
            }
        }
        String connectStatuString = "";
        StringBuffer nameStr = new StringBuffer();
        // The first name opens the line, replaced by the receive_text string when it is the user's
        // own name; the remaining names are joined with commas.
        if (receiveNames != null && receiveNames.length > 0) {

            Friends myInfo = VoicePlayer.getInstance().convertToFriend(UserSessionManager.getInstance().getAccountInfo());
            if (myInfo != null) {
                if (myInfo.getFriendName().equals(receiveNames[0])) {
                    connectStatuString = getString(R.string.receive_text);
                } else {
                    connectStatuString = receiveNames[0];
                }
                for (int i = 1; i < receiveNames.length; i++) {
                    nameStr.append(receiveNames[i]).append(",");
                }
            }
        }
        String connectNameString = nameStr.toString();
        if (connectNameString.length() > 1) {
            // Drops the trailing comma, e.g. "Ann,Bo," becomes "Ann,Bo".
            connectNameString = connectNameString.substring(0, connectNameString.length() - 1);
        }

        // Returns an empty string unless there is both a first name and at least one other name,
        // so a single id yields no opening line.
        if (!connectStatuString.equals("") && !connectNameString.equals("")) {
            return getString(R.string.connect_agentgroup_text, connectStatuString, connectNameString);
        }
        return "";
    }

     
    /**
     * Linear scan of the full mContactsList, not the filtered list, returning the first index
     * whose id equals fromId or -1; fromId must not be null.
     */
    int searchById(String fromId) {
        int size = mContactsList.size();
        for (int i = 0; i < size; i++) {
            String friendId = mContactsList.get(i).getFriendId();
            if (fromId.equals(friendId)) {
                return i;
            }
        }
        return -1;
    }
    /**
     * 保存新建群组的成员、群信息和会话，并插入开场白
     */
    private void createGroup(String pGroupJid) {
        // Member rows are built for each pick, then each existing member, then the current
        // account, all tagged with the new group id.
        StringBuffer groupNamesBuffer = new StringBuffer();
        List<GroupChatMembers> groupChatMembersList = new ArrayList<GroupChatMembers>();
        for (int i = 0; i < selectedItems.size(); i++) {
            Friends chatFriend = selectedItems.get(i).values().iterator().next();
            GroupChatMembers groupChatMembersFriends=new GroupChatMembers(chatFriend);
            groupChatMembersFriends.setGroupChatId(pGroupJid);
            groupChatMembersList.add(groupChatMembersFriends);
            if(TextUtils.isEmpty(groupChatMembersFriends.getMemberAlias()))
            {
                groupNamesBuffer.append(groupChatMembersFriends.getName()+",");
            }else{
                groupNamesBuffer.append(groupChatMembersFriends.getMemberAlias()+",");
            }
        }
        
        if (selfFriends != null) {
            for (int i = 0; i < selfFriends.size(); i++) {
                Friends friend = selfFriends.get(i);
                GroupChatMembers groupChatMembersFriends=new GroupChatMembers(friend);
                groupChatMembersFriends.setGroupChatId(pGroupJid);
                groupChatMembersList.add(groupChatMembersFriends);
                if(TextUtils.isEmpty(groupChatMembersFriends.getMemberAlias()))
                {
                    groupNamesBuffer.append(groupChatMembersFriends.getName()+",");
                }else{
                    groupNamesBuffer.append(groupChatMembersFriends.getMemberAlias()+",");
                }
            }
        }
        String groupNames=groupNamesBuffer.toString();
        // The user's own row is filled from AccountInfo rather than from a Friends record.
        AccountInfo info = UserSessionManager.getInstance().getAccountInfo();
        GroupChatMembers myselfMember = new GroupChatMembers();
        myselfMember.setGroupChatId(pGroupJid);
        myselfMember.setMemberjid(info.getId());
        myselfMember.setName(info.getNickName());
        myselfMember.setMemberIconPath(info.getIconUrl());
        myselfMember.setMemberImagePath(info.getImageUrl());
        myselfMember.setMemberRemoteImageUrl(info.getImageRemoteUrl());
        myselfMember.setFriendType(info.getUserType());
        myselfMember.setMemberPhone(info.getPhone());
        groupChatMembersList.add(myselfMember);
        int groupNameLength=groupNames.lastIndexOf(",");
        if(groupNameLength>20)
        {
            groupNameLength=20;
        }
        if (groupNameLength > 0) {
        	groupNames= groupNames.substring(0, groupNameLength);
        }

        GroupChatInfo groupChatInfo=new GroupChatInfo();
        groupChatInfo.setGroupChatId(pGroupJid);
        groupChatInfo.setOwner(UserSessionManager.getInstance().getAccountId());
        groupChatInfo.setUpdateTime(System.currentTimeMillis());
        
        // A fresh type 2 session is pushed to SessionManager with the creation-complete text as
        // its latest message.
        Sessions session = new Sessions();
        session.setSessionId(pGroupJid);
        session.setLastestMessage(getString(R.string.creategroup_completeinfo));
        session.setLastestTime(System.currentTimeMillis());
        session.setUnreadNum(0);
        session.setSessionType(2);
        SessionManager.getInstance().notifySession(session);

        groupChatInfo.setGroupiconUrl("image_retake");
        // The group row is stored before its member rows.
        GroupChatDao.getInstance().insertGroupChat(groupChatInfo);
        GroupChatMemberDao.getInstance().insertOrUpdateMembers(groupChatMembersList);
        
        // Recomputed the same way as in handleGroupCreated, so the opening line starts with the
        // current account followed by the other members.
        String[] ids = collectMemberIds(selfFriends);
        
        String headerResult = addGroupName(ids);
        // 将群聊开场白插入聊天界面
        VoicePlayer.getInstance().addHeadline(pGroupJid, headerResult, true);
    }
    
    /**
	 * 打开从群组列表选中的群聊
	 */
	private void startSingleChat(String jid) {
		Intent newChatIntent = new Intent();
		// An empty jid does nothing and the screen stays open.
		if (!TextUtils.isEmpty(jid)) {
			String[] friends = new String[1];
			friends[0] = jid;
			// The group jid serves as both the session id and the only member id, with session
			// type 2.
			Bundle bundle =  getChatBundle(jid, friends, 2);
			bundle.putBoolean("newchat", true);
			if (isTransfer) {
				newChatIntent.putExtras(bundle);
				setResult(Activity.RESULT_OK, newChatIntent);
				finish();
				return;
			}
			newChatIntent.setClass(SelectMultiContactsActivity.this, ChatActivity.class);
			newChatIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			if (messages != null) {
				bundle.putSerializable("cardmessages", messages);
			}
			newChatIntent.putExtras(bundle);
			startChatWithProduct(newChatIntent);
			finish();
		}
	}

    


    /**
     * 初始化控件
     */
    private void init() {
        // Needs setContentView and windowManager to be set first, which onCreate does before
        // calling it.
        mListContacts = (ListView) findViewById(R.id.list_contacts);
        headerView = LayoutInflater.from(this).inflate(R.layout.header_create_group, null);
        mListContacts.addHeaderView(headerView);
        // The group-list entry is shown only in result mode or when a card message is being
        // forwarded.
        if (isTransfer||isMsg) {
            groupListLayout = (LinearLayout) findViewById(R.id.llgroup);
            groupListLayout.setVisibility(View.VISIBLE);
            groupListLayout.setOnClickListener(this);
        }
        mListContacts.setOnScrollListener(new ImageOnScrollListener(imageLoader));
       mListContacts.setOnItemClickListener(itemClickListener);

        mHlSelect = (HorizontalListView) findViewById(R.id.hlv_select);
        mHlSelect.requestFocus();
        // The strip's adapter is given selectedItems itself, so it shows the same list the rest of
        // the activity edits.
        mSelectAdapter = new SharedAvatarAdapter(SelectMultiContactsActivity.this, SelectMultiContactsActivity.this, selectedItems);
        mHlSelect.bindAdapter(mSelectAdapter);
        mHlSelect.setOnItemClickListener(selectedClickListener);

        
        
        mSideBar = (SideBar) findViewById(R.id.mSideBar);
        mWordIndexTip = (TextView) LayoutInflater.from(this).inflate(R.layout.word_index_tip, null);
        confirmLayout = (LinearLayout) findViewById(R.id.confirmLayout);
        confirmLayout.setOnClickListener(this);
        confirmText = (TextView) findViewById(R.id.text_confirm);
        emptyView = (RelativeLayout) findViewById(R.id.search_layout);
        spaceLayout = (RelativeLayout) findViewById(R.id.space_wrap);
        memberIcon = (ImageView) findViewById(R.id.memberIcon);
        hiddenLayout = (RelativeLayout) findViewById(R.id.hiddenLayout);
        // Confirm starts disabled; updateConfirmButton enables it once something is selected.
        confirmLayout.setEnabled(false);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottomLayout);
        mBtFriendAdd = (Button) findViewById(R.id.bt_friendadd);
        mBtFriendAdd.setOnClickListener(this);
        mSideBar.setListView(mListContacts);
        mWordIndexTip.setVisibility(View.INVISIBLE);
        // The tip is a separate window that is not touchable or focusable, so it floats over the
        // list without taking input.
        WindowManager.LayoutParams tipParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
        		WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
        		WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        		PixelFormat.TRANSLUCENT);
        // Added once here and removed in onDestroy.
        windowManager.addView(mWordIndexTip, tipParams);
        mSideBar.setHintText(mWordIndexTip);
    }
    /**
     * 更新底部确认按钮的状态
     */
    final  void updateConfirmButton() {
        // With 3 picks the label reads "确定(3)" with the normal background and the bar enabled;
        // with 0 it gets the disabled background and is disabled.
        selectedCount = selectedItems.size();
        confirmLayout.setEnabled(selectedCount > 0);
        confirmText.setText("确定(" + String.valueOf(selectedCount ) + ")");
        if(selectedCount>0){
            confirmLayout.setBackgroundResource(R.drawable.common_button_normal_selector);
            confirmLayout.setEnabled(true);
        }
        else{
            confirmLayout.setBackgroundResource(R.drawable.shape_button_normal_disabled);
            confirmLayout.setEnabled(false);
        }
    }
    /**
     * 加载联系人
     */
    private void loadFriends() {
        // Started at the end of onCreate, after init has built the views.
        LoadMultiContactsTask loadTask = new LoadMultiContactsTask(this);
        loadTask.execute();
    }
    /**
     * 搜索联系人
     */
    private void setSearchListener() {
    	// Called only from onCreateOptionsMenu once mSearchView is set.
    	mSearchView.setOnQueryTextListener(new ContactSearchQueryListener(this));
    }
    /**
     * 联系人选中后的展示
     */
    private void refreshCheckboxState() {
        // Rebuilds the adapter's check marks from selectedItems: each index k of dataFriends whose
        // id matches a pick is put into the selection map as true. Example: picks [B] over [A, B,
        // C] gives {1: true}; after filtering to [B, C] it gives {0: true}.
        List<Friends> chatItems = getChatItems();
        checkedPositions.clear();
        // Does nothing before the adapter exists; once it does, dataFriends must be non-null.
        if (mContactAdapter != null) {
            mContactAdapter.clearSelection();
            for (int k = 0; k < dataFriends.size(); k++) {
                for (int j = 0; j < chatItems.size(); j++) {
                    if (chatItems.get(j).getFriendId().equals(dataFriends.get(k).getFriendId())) {
                        checkedPositions.add(k);
                    }
                }
            }
            if (checkedPositions.size() > 0) {
                for (Integer integer : checkedPositions) {
                    mContactAdapter.getSelectedMap().put(integer, true);
                }
            }
        }
    }
    /**
     * Returns the picked friends in selection order, one per selection entry.
     */
    private List<Friends> getChatItems() {
        List<Friends> chatItems = new ArrayList<Friends>();
        for (int i = 0; i < selectedItems.size(); i++) {
            Friends friends = selectedItems.get(i).values().iterator().next();
            chatItems.add(friends);
        }
        return chatItems;
    }
    /**
     * 联系人选中后进行处理
     */
    private AdapterView.OnItemClickListener itemClickListener = new MultiContactItemClickListener(this); 

    /**
     * 已选择的联系人，再点击根据点击的再做删除处理
     */
    private AdapterView.OnItemClickListener selectedClickListener = new SharedContactRemoveListener(this);

    /**
     * 发起单聊或群聊
     */
    final void startSingle(){
        // Ids are the current account plus the picks, so one pick gives length 2 and opens a
        // one-to-one chat whose session id is that friend's id; two or more picks give length 3 or
        // more and take the group path.
        String[] mAllFriendIds = collectMemberIds(null);
        if (mAllFriendIds.length > 0) {
            if (mAllFriendIds.length < 3) {
                Intent newChatIntent = new Intent();
                Bundle bundle =  getChatBundle(selectedItems.get(0).values().iterator().next().getFriendId(), mAllFriendIds, 0);
                bundle.putBoolean("newchat", true);
                if (isTransfer) {
                    newChatIntent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, newChatIntent);
                    finish();
                    return;
                }
                newChatIntent.setClass(SelectMultiContactsActivity.this, ChatActivity.class);
                newChatIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                bundle.putString("fromSelectContactsAcitivity", "fromSelectContactsAcitivity");

                if (messages != null) {
                    bundle.putSerializable("cardmessages", messages);
                    bundle.putString("fromweibocart", "110");

                }
                newChatIntent.putExtras(bundle);
                // With a blog activity or product, ChatSessionController handles the intent using
                // the session field set by getChatBundle instead of ChatActivity being started
                // directly.
                if(activityMsg != null || isFromProduct){
                    newChatIntent.putExtra("WeiBoActivityBean", activityMsg);
                    newChatIntent.putExtra("product", product);
                    new ChatSessionController(this, messages, session, "110").handleIntent(newChatIntent, messages, false);
                    finish();
                }else{
                    startChatWithProduct(newChatIntent);
                    finish();
                }
            } else {
                handleGroupChatButtonClicked(mAllFriendIds);
            }
        }
    }

    @Override
    public boolean onMessage(Message msg) {
        switch (msg.what) {
            case 1032:
                // Code 1032 only stores the isUserNearby preference as true.
                EnvConfig.getInstance().putBooleanPreference("isUserNearby", true);
                break;
            case 526:
                // Code 526 carries a Bundle with the group creation status, jid and subject.
                Bundle bundle = (Bundle) msg.obj;
                int status = bundle.getInt("status");
                String jid = bundle.getString("jid");
                String subject = bundle.getString("subject");
                handleGroupCreated(status, jid, subject);
                break;
        }


        return false;
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_select_multi_contacts);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must be set before init, which adds the letter tip window through it.
        windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // Existing chat members; when absent it is null and confirm takes the new-chat branch
        // instead of the add-members branch.
        selfFriends = (ArrayList<Friends>) getIntent().getSerializableExtra("list_exist");
        session = (Sessions) getIntent().getSerializableExtra("mSession");
        fromChatActivity = getIntent().getStringExtra("fromGroupChatActivity");
        // Replaces the "" default with null when the extra is absent, so a non-null value here
        // means clerk-search mode for the title and menu.
        searchFlag = getIntent().getStringExtra("searchDianYuanFlag");
        isTransfer = getIntent().getBooleanExtra("isResult", false);
        messages = (Messages) getIntent().getSerializableExtra("cardmessages");
        product = (Product) getIntent().getSerializableExtra("product");
        activityMsg = getIntent().getParcelableExtra(BlogActivityBean.class.getSimpleName());
        is41 = getIntent().getBooleanExtra("is41", false);
        isFromProduct = getIntent().getBooleanExtra("isFromProduct", false);

		if (messages != null) {
			isMsg = true;
		}
        // Any non-null searchFlag, even an empty one, selects the clerk-search title.
        if(searchFlag != null) {
        	setTitle("找店员");
        } else {
        	setTitle("发起聊天");
        }

        init();
        loadFriends();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getSupportMenuInflater();
        // Clerk-search mode gets a menu without the search view, so mSearchView stays null and no
        // query listener is set.
        if(searchFlag != null) {
        	 inflater.inflate(R.menu.select_contacts, menu);
        } else {
        	 inflater.inflate(R.menu.alphabeticalcontacts, menu);
             MenuItem actionItem = menu.findItem(R.id.action_search);
             mSearchView = (SearchView) actionItem.getActionView();
             setSearchListener();
        }
       
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {

        // Removes the tip window that init added through the same WindowManager.
        windowManager.removeView(mWordIndexTip);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back from a group chat pops this screen; from anywhere else it starts FrameActivity, and
        // in both cases the event still goes on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("fromGroupChatActivity".equals(fromChatActivity)) {
                onBackPressed();
            } else {
                Intent intent = new Intent(SelectMultiContactsActivity.this, FrameActivity.class);
                startActivity(intent);
            }
        }

        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                if ("fromGroupChatActivity".equals(fromChatActivity)) {
                    onBackPressed();
                } else {
                    Intent intent = new Intent(SelectMultiContactsActivity.this, FrameActivity.class);
                    startActivity(intent);
                }
                break;
                
            // Opens the add-clerk screen from the clerk-search menu.
            case R.id.action_add_clerk:
                Intent intent = new Intent(SelectMultiContactsActivity.this,ClerkAddActivity.class);
                startActivity(intent);
                break;
               
        }
        return super.onMenuItemSelected(featureId, item);
    }


	@Override
	public void onClick(View v) {
		int viewId = v.getId();
        switch (viewId) {
            case R.id.bt_friendadd:
                Intent intent = new Intent(SelectMultiContactsActivity.this,FriendsAddActivity.class);
                startActivity(intent);
                break;
            case R.id.confirmLayout:
            	 // Confirm does nothing but show a toast without a network connection.
            	 if (!ListUtils.isNetworkAvailable(this)) {
            		 showToastRes(R.string.not_network);
	        	         return;
        	     }
            	// A non-null selfFriends means members are being added to an existing chat;
            	// session, from the "mSession" extra, must then be non-null unless is41 is set.
            	if (selfFriends != null) {
                    if (is41) {
                    	List<Friends> newlyAdded_itemList = getChatItems();
                        // Appends the picks to the existing member list and returns the combined
                        // list as "addedlists".
                        selfFriends.addAll(newlyAdded_itemList);
                        Intent addIntent = new Intent();
                        addIntent.putExtra("addedlists", (ArrayList<Friends>) selfFriends);
                        setResult(RESULT_OK, addIntent);
                        finish();
                    } else {
                        // From a type 0 chat, the existing members plus the picks go through the
                        // group path; from a type 2 chat only the new picks are returned.
                        if (session.getSessionType() == 0) {

                            handleGroupChatButtonClicked(collectMemberIds(selfFriends));
                        } else if(session.getSessionType() == 2) {
                            List<Friends> addedFriends = getChatItems();
                            Intent addIntent = new Intent();
                            addIntent.putExtra("addedlists", (ArrayList<Friends>) addedFriends);
                            setResult(RESULT_OK, addIntent);
                            finish();

                        }

                    }
                } else {

                    // For a card message, confirm first asks through a two-button dialog whose
                    // text names the message's user when that name is not empty.
                    ManagedDialog mDialog = DialogHelper.createButtonDialog(this, new SelectContactsButtonListener(this), new MultiContactsEmptyClickListener(this), null);
                            String left = getResources().getString(R.string.cancel_text);
                            String right = getResources().getString(R.string.okay_text);
                    if (messages != null) {
                        if(!TextUtils.isEmpty(messages.getMessageExtension().getUserName())) {
                            DialogHelper.showDialogWithButtons(this, mDialog, getText(R.string.dialog_warning_text),
                                    String.format(getString(R.string.chatpop_messageremind_text), messages.getMessageExtension().getUserName()), left, right);
                        } else {
                            DialogHelper.showDialogWithButtons(this, mDialog, getText(R.string.dialog_warning_text),
                                    getString(R.string.chatpop_messageremind2_text), left, right);
                        }

                    } else {
                        startSingle();
                    }

                }
            	break;
            // Scrolls the contact list back to its first row.
            case R.id.backTopButton:
            	if (mListContacts != null ) {
            		mListContacts.setSelection(0);
            	}
            	break;
            case R.id.llgroup:
            	Intent groupListIntent=new Intent(this,GroupChatListActvitiy.class);
            	groupListIntent.putExtra("group_list", 2);
            	// Request code 2 is matched in onActivityResult.
            	startActivityForResult(groupListIntent, 2);
            	
        }
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK with request code 2 is acted on; data must then be non-null to read the
		// chosen group id.
		if (resultCode==RESULT_OK) {
            switch (requestCode) {
			case 2:
				String jid = data.getStringExtra(GroupChatListActvitiy.EXTRA_GROUP_CHAT_ID);
				startSingleChat(jid);
				break;

			default:
				break;
			}
		}
	}



	/** 
	 * 按关键字过滤联系人
	 */
    public void filterContacts(String filter) {
        // Does nothing until dataFriends has been created.
        if (dataFriends != null) {
            dataFriends.clear();
            // Each call restarts from the full list, so an empty filter restores every contact.
            dataFriends.addAll(mContactsList);
            if (filter.equals("")) {
                isFilter = false;
            } else {
                isFilter = true;
                // Walks backwards so removing an item does not shift the indexes still to be
                // checked. A friend stays when the filter appears in its alias, its name, the
                // pinyin of either, or its phone; e.g. filter "234" keeps a phone of "12345".
                // Matching is case-sensitive and null items are kept.
                for (int index = dataFriends.size() - 1; index >= 0; index--) {
                    Friends item = dataFriends.get(index);

                    if (item == null) {
                        continue;
                    }

                    String alias = item.getFriendAlias();
                    if (!TextUtils.isEmpty(alias) && (alias.indexOf(filter) != -1 || PinYinUtil.toPinyinSafe(alias).indexOf(filter) != -1)) {
                        continue;
                    }

                    String name = item.getFriendName();
                    if (!TextUtils.isEmpty(name) && (name.indexOf(filter) != -1 || PinYinUtil.toPinyinSafe(name).indexOf(filter) != -1)) {
                        continue;
                    }
                    
                    String phone = item.getFriendPhone();
                    if(!TextUtils.isEmpty(phone) && (phone.indexOf(filter)!=-1)){
                    	continue;
                    }

                    dataFriends.remove(index);
                }
            }
            // Must follow the rebuild, because the check marks are indexes into the new
            // dataFriends.
            refreshCheckboxState();
            if (dataFriends!= null &&dataFriends.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            mContactAdapter.setFriends(dataFriends);
            mContactAdapter.notifyDataSetChanged();
        }
		
	}
}
