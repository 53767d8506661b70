/*
 * Receives callbacks from the XMPP service through the IXmppClient stub and turns each one into
 * local work: database writes, event-bus posts, handler broadcasts, Android broadcasts or
 * preference updates. Most parsing and storage runs off the calling thread. Incoming chat messages
 * and group notices go to one daemon thread, so they are handled in arrival order. Send receipts
 * use a cached pool, recommended-friend notices use another, and a few handlers start their own
 * threads. A process-wide singleton owns these executors; onLogout shuts two of them down and the
 * ensure methods rebuild them on the next submit. Several handlers drop repeated server notices by
 * recording packet ids in SystemMessageDao before doing any work.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.auth.AccountUtils;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager.ConnectStatus;
import com.mivaro.mobile.ebuy.cloud.client.etop.aidl.IXmppClient;
import com.mivaro.mobile.ebuy.cloud.client.etop.offline.OfflinePacketProcessor;
import com.mivaro.mobile.ebuy.cloud.client.etop.offline.OfflinePacketProcessor.MUCMemberPrepared;
import com.mivaro.mobile.ebuy.cloud.client.etop.offline.OfflinePacketProcessor.UnavailableMucs;
import com.mivaro.mobile.ebuy.cloud.common.base.MessageSender;
import com.mivaro.mobile.ebuy.cloud.common.base.HandlerNotificationManager;
import com.mivaro.mobile.ebuy.cloud.common.log.Base64Codec;
import com.mivaro.mobile.ebuy.cloud.common.log.ImSettings;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.chat.FriendChatHelper;
import com.mivaro.mobile.ebuy.cloud.im.chat.FriendManager;
import com.mivaro.mobile.ebuy.cloud.im.chat.GroupChatManager;
import com.mivaro.mobile.ebuy.cloud.im.chat.GroupChatMemberLoader;
import com.mivaro.mobile.ebuy.cloud.im.chat.MobileContactsManager;
import com.mivaro.mobile.ebuy.cloud.im.chat.NewFriendsManager;
import com.mivaro.mobile.ebuy.cloud.im.chat.PublicMenuManager;
import com.mivaro.mobile.ebuy.cloud.im.chat.SessionManager;
import com.mivaro.mobile.ebuy.cloud.im.chat.VoicePlayer;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.GroupChatDao;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.GroupChatMemberDao;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.MessageDb;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.SystemMessageDao;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatInfo;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatMembers;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupNickNameInfo;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupNickObject;
import com.mivaro.mobile.ebuy.cloud.im.model.IQWeiboBean;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.ebuy.cloud.im.model.NewFriends;
import com.mivaro.mobile.ebuy.cloud.im.model.PublicButtonInfo;
import com.mivaro.mobile.ebuy.cloud.im.model.PublicImgTxtMessage;
import com.mivaro.mobile.ebuy.cloud.im.model.SaveLoaclRooms;
import com.mivaro.mobile.ebuy.cloud.im.xml.ResolveResultXML;
import com.mivaro.mobile.ebuy.cloud.im.xml.XmlParser;
import com.mivaro.mobile.ebuy.cloud.model.Friends;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.service.ConnectStatusWatcher;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.datetime.DateTimeUtil;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;
import com.mivaro.mobile.ebuy.cloud.utils.NamedThreadFactory;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;
import com.mivaro.mobile.ebuy.cloud.utils.data.MenuButtonConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.jivesoftware.smack.util.StringUtils;

/**
 * Process messages received from ETOP
 */
public class IMmessageProcessor extends IXmppClient.Stub{

	private static final String TAG = "IMmessageProcessor";
	/**
	 * Created lazily by getInstance and never reset in this class, so every callback after the
	 * first reaches the same executors.
	 */
	private static IMmessageProcessor sIMmessageProcessor = null;
	/**
	 * One worker thread, so tasks run strictly in submit order. ensureMsgListenerExecutor replaces
	 * it after onLogout shuts it down.
	 */
	private ExecutorService mMsgListenerExecutor = null;
	/**
	 * Cached pool created once in the constructor. onLogout leaves it running, so receipt submits
	 * do not re-check it.
	 */
	private ExecutorService mMsgRcpExecutor = null;
	/**
	 * Stays null until the first recommendation notice arrives, because only
	 * ensureRecommdFriendsExecutor creates it.
	 */
	private ExecutorService mRecommdFriendsExecutor = null;
	public static final String BROAD_FRIEND_LIST = "broad_friend_list";
	/**
	 * Application context, so the long-lived singleton holds no activity. It is used for string
	 * resources, AccountManager and sendBroadcast.
	 */
	Context mContext = StorePlusApplication.getInstance().getApplicationContext();
	
	/**
	 * Private, so the only way to get an instance is getInstance; the one instance registers the
	 * packet processor and the connect watcher once.
	 */
	private IMmessageProcessor() {

		LogUtil.logDebug(TAG, "create IMmessageProcessor");
		// Builds the listener executor up front; each submit re-checks it anyway.
		ensureMsgListenerExecutor();
		mMsgRcpExecutor = Executors.newCachedThreadPool(new NamedThreadFactory("MsgRcpExecutor"));
		
		// One processor instance is shared by both branches, so exactly one object is registered
		// on the event bus.
		final OfflinePacketProcessor iqProcessor = new OfflinePacketProcessor();
		// On the main looper the registration happens immediately. From any other thread it goes
		// through StorePlusApplication.post, so on that path the processor and watcher may be
		// registered only after getInstance has returned.
		if(Looper.myLooper()==Looper.getMainLooper()){
			StorePlusApplication.getInstance().getEventBus().register(iqProcessor);
			ConnectStatusWatcher watch = new ConnectStatusWatcher();
			watch.registerWatcher();
		}else{
			StorePlusApplication.getInstance().post(new Runnable(){

				@Override
				public void run() {
					StorePlusApplication.getInstance().getEventBus().register(iqProcessor);
					ConnectStatusWatcher watch = new ConnectStatusWatcher();
					watch.registerWatcher();
				}
			});
		}
		
	}
	
	private void ensureMsgListenerExecutor() {

		// isShutdown is true once shutdownNow has run, so a submit after logout gets a fresh
		// executor instead of a RejectedExecutionException.
		if (mMsgListenerExecutor == null || mMsgListenerExecutor.isShutdown()) {
			mMsgListenerExecutor = Executors.newSingleThreadExecutor(new ThreadFactory(){

				@Override
				public Thread newThread(Runnable r) {

					Thread thread = new Thread(r, "Receive message Processor");
					// Daemon, so a worker idle on its queue does not keep the VM alive.
					thread.setDaemon(true);
					return thread;
				}
				
			});
		}
	}
	
	private void ensureRecommdFriendsExecutor() {
		if (mRecommdFriendsExecutor == null || mRecommdFriendsExecutor.isShutdown()) {
			// Uses the default thread factory, unlike the named and daemon factories used for the
			// other two executors.
			mRecommdFriendsExecutor = Executors.newCachedThreadPool();
		}
	}
	
	/**
	 * Synchronized so that concurrent first calls create only one instance. It stays after
	 * onLogout (the service keeps it as its client), so its packet processor and watcher are
	 * registered once.
	 */
	public static synchronized IMmessageProcessor getInstance() {

		if (sIMmessageProcessor == null) {
			sIMmessageProcessor = new IMmessageProcessor();
		}
		
		return sIMmessageProcessor;
	}

	
	/**
	 * 登陆成功后的通知
	 */
	public void processLoginSuccRsp() {

		// The same code is stored as XmppManager's login action and posted as a ConnectStatus
		// event. Code that polls the manager and code that subscribes to the bus therefore see the
		// same state. The three sibling handlers below do the same with their own codes.
		XmppManager.getInstance().setLoginAction(103);
		StorePlusApplication.getInstance().postEvent(new ConnectStatus(103));
		
		//好友数据的同步
		long localVersion = FriendManager.getInstance().getFriendCount();
		if(localVersion == 0){
			XmppManager.getInstance().getFriendsList();
		}else{
			FriendManager.getInstance().fetchChangeProfileList(localVersion, 1037, null);
		}
	}
	
	/**
	 * 登陆冲突的通知
	 */
	public void processLoginConflictRsp() {
		
		LogUtil.logDebug(TAG, " processLoginConflictRsp ,send broadcast to UI ");
		XmppManager.getInstance().setLoginAction(1044);
		StorePlusApplication.getInstance().postEvent(new ConnectStatus(1044));
	}
	
	/**
	 * 登陆失败后的通知
	 */
	public void processLoginFailedRsp() {
		LogUtil.logDebug(TAG, " processLoginFailedRsp ,send broadcast to UI ");
		XmppManager.getInstance().setLoginAction(104);
		StorePlusApplication.getInstance().postEvent(new ConnectStatus(104));
	}
	
	/**
	 * 正在登陆中的通知
	 */
	public void processLoginOngoingRsp() {
		LogUtil.logDebug(TAG, " processLoginOngoingRsp ,send broadcast to UI ");
		XmppManager.getInstance().setLoginAction(1035);
		StorePlusApplication.getInstance().postEvent(new ConnectStatus(1035));
	}
	
	/**
	 * 发送消息回执,包括单聊、群聊
	 */
	public void processSendMessageRsp(final String rsp) {

		LogUtil.logInfo(TAG, "processSendMessageRsp");
		// Runs on the cached receipt pool, so several receipts can be processed at once and the
		// caller is not blocked by parsing or database writes.
		mMsgRcpExecutor.submit(new Runnable() {

			public void run() {

				Messages msg = XmlParser.getInstance().parseSendResult(rsp);
				LogUtil.logInfo(TAG, "time= " + msg.getTime() + " code= " + msg.getSendFlag() + " body= "
						+ msg.getMsgBody());
				// The flag is rewritten to 0 after each match, so later checks see 0. A 404
				// receipt notifies 1320, then skips the 407 and 506 branches and is saved as a
				// record with flag 0. Flags 0 and 401 are both normalised to 0 before the 1299
				// notification.
				if (msg.getSendFlag() == 0 || msg.getSendFlag() == 401) {
					msg.setSendFlag(0);
					MessageSender.sendWithArg1(msg, 0, 1299, null);
				}
				if (msg.getSendFlag() == 404 || msg.getSendFlag() == 403) {
					// A 403 or 404 receipt sets the session's INCHATGROUP preference to false
					// before the UI is told.
					SharedPreferencesUtil.putValue(SharedPreferencesUtil.FileType.INCHATGROUP, msg.getSession_id(), false);
					MessageSender.sendWithArg1(msg, 0, 1320, "");
					msg.setSendFlag(0);
				}
				if (msg.getSendFlag() == 407) {					
					MessageSender.sendWithArg1(msg, 0, 1301, "");
					msg.setSendFlag(0);
				}
				
				if(msg.getSendFlag() == 506) {
					long serverTime = msg.getTime();
					if(serverTime == 0) {
						// A receipt without a server time falls back to the local clock plus the
						// stored server offset. A local time of 1,000,000 ms with an offset of 500
						// gives 1,000,500.
						serverTime = System.currentTimeMillis() + IMConstants.fetchServerTimeOffset();
					}
					// The session comes from the stored message found by id, not from the receipt.
					Messages chat = MessageDb.getInstance().getMessageById(msg.getId());
					VoicePlayer.getInstance().addHeadlineLocal(chat.getSession_id(),
							mContext.getString(R.string.sensitive_word_filtered),
							serverTime, true);
				}
				// The pending entry is cleared for every flag. Only 506 receipts skip saving the
				// message record, because for them a local headline was added instead.
				SendingMsgList.getInstance().rcvReceipt(msg.getId());
				if(msg.getSendFlag() != 506) {
					com.mivaro.mobile.ebuy.cloud.im.chat.MessageSender.getInstance().saveMessageRecordDefault(msg);
				}
				// Receipts without a session id skip the session refresh. Otherwise the session's
				// latest time is updated along with its current message count.
				if(!TextUtils.isEmpty(msg.getSession_id())) {
					SessionManager.getInstance().updateLastestTime(
							msg.getSession_id(),
							com.mivaro.mobile.ebuy.cloud.im.chat.MessageSender.getInstance().getSessionMessageCount(msg.getSession_id()));
				}
			}
		});
	}
	
	/**
	 * 设置xmpp登录token
	 */
	public void processSetToken(String s) {

		// The account is looked up by type. The Base64-decoded token is stored in IMConstants and
		// then set as the account's "all" auth token. With no matching account or an empty input,
		// neither is changed.
		AccountManager acm = AccountManager.get(mContext);
		Account ac = AccountUtils.findAccount(acm , "com.mivaro.mobile.ebuy.cloud");
		if (ac != null && !TextUtils.isEmpty(s)) {
			IMConstants.setShareSource(new String(Base64Codec.decode(s)));
			acm.setAuthToken(ac, "all", IMConstants.getShareSource());
		}
	}
	
	/**
	 * token失效的通知
	 */
	public void processInvalidToken() {
		
		LogUtil.logError(TAG, "processInvalidToken");
		XmppManager.getInstance().setLoginAction(1045);
		StorePlusApplication.getInstance().postEvent(new ConnectStatus(1045));
	}
	
	/**
	 * 接收单聊消息
	 */
	public void processReceiveMessage(final String xmlData) {

		// Empty payloads return before the executor is touched.
		if(TextUtils.isEmpty(xmlData)) {
			return;
		}
		// Re-checked before every submit because onLogout may have shut the executor down.
		ensureMsgListenerExecutor();
		mMsgListenerExecutor.submit(new Runnable() {

			public void run() {

				Messages msg = XmlParser.getInstance().parseMessage(xmlData);
				if(msg != null) {
					// Content type 19 carries menu-button definitions in its extension and never
					// reaches MsgReceiver. The buttons are saved under the sender's id before "@":
					// a sender "abc@host" saves them under "abc". The 1780 notification follows.
					if(msg.getContentType() == 19) {
						List<PublicButtonInfo.MenuButtonInfo> menus = MenuButtonConverter.parseMenuButtons(msg.getExtension());
						PublicMenuManager.getInstance().saveMenuButtons(menus,
								msg.getFrom().substring(0, msg.getFrom().indexOf("@")));
						MessageSender.sendWithArg1(null, 0, 1780, "");
					} else {
						// An image-text message (type 18) with no body takes the first article's
						// title as its body, so it has display text. An empty article list leaves
						// the body as "".
						if(msg.getContentType() == 18
								&& TextUtils.isEmpty(msg.getMsgBody())) {
							List<PublicImgTxtMessage> articles = MenuButtonConverter.parseImgTextMessage(msg.getExtension()).getArticles();
							if(ListUtils.isEmpty(articles)) {
								msg.setMsgBody("");
							} else {
								msg.setMsgBody(articles.get(0).getTitle());
							}
						}
						// Every other content type is handed to MsgReceiver unchanged.
						MsgReceiver.getInstance().dealNewMsg(msg);
					}
				}
			}
		});
	}
	
	/**
	 * 好友列表信息
	 */
	public void processFriendListRsp(final int recordCount, final List<Friends> friendsList) {
		
		ensureMsgListenerExecutor();
		// Queued on the same single thread as incoming messages, so the friend list is applied in
		// order with them.
		mMsgListenerExecutor.submit(new Runnable() {
			
			@Override
			public void run() {
				FriendManager.getInstance().onFriendListFetched(recordCount, friendsList);
			}
		});
	}
	
	/**
	  * 添加好友的回执
	 */
	public void processAddFriendRsp(final int code, final List<Friends> friends, String packetId) {
		
		// On success, a non-empty packet id is checked first. A repeat returns at once, and a new
		// id is recorded before the work starts, so a second delivery is dropped even if the first
		// run fails later. An empty id skips this check.
		if(code == 1) {
			if(!TextUtils.isEmpty(packetId)) {
				if(SystemMessageDao.getInstance().hasPacketId(packetId)) {
					return;
				} else {
					SystemMessageDao.getInstance().insertSystemMessage(packetId);
				}
			}
			// Database and network work runs on a new thread. Only the first friend in the list is
			// used.
			new Thread(new Runnable() {
	
				@Override
				public void run() {
					IMConstants.setSearchFriendTab("addFriend");
					Friends friend = friends.get(0);
					friend.setUpdateTime(IMConstants.getServerTimeMillis());
					FriendManager.getInstance().saveFriend(friend);
					ContentValues cv = new ContentValues();
					// The friend is saved with the server time, and its new-friend row gets
					// friendAdded 2. Code 2 below writes 1, and processVerifyPresence writes 3.
					// The contact name is updated and the friend's details are requested with
					// 1042.
					cv.put("friendAdded", 2);
					NewFriendsManager.getInstance().updateValues(cv, friend.getFriendId());
					MobileContactsManager.getInstance().updateContactName(friend.getFriendId(), "2");
					FriendManager.getInstance().requestFriendDetail(friend.getFriendId(), 
							1042, null);
				}
			}).start();
		} else if(code == 2) {
			ContentValues cv = new ContentValues();
			cv.put("friendAdded", 1);
			NewFriendsManager.getInstance().updateValues(cv, friends.get(0).getFriendId());
			MessageSender.sendWithArg1(friends.get(0).getFriendId(), 0, 562, null);
		} else {
			MessageSender.sendArgTag(563, null);
		}
	}
	
	/**
	 * 删除好友的回执
	 */
	public void processDeleteFriendRsp(final int code, String userId) {

		// A non-zero code tries the local delete, using the id before the last "@": "u1@host"
		// gives "u1". The result is 1052 on success and 1051 on failure. Code 0 goes straight to
		// 1051.
		if(code != 0) {
			String friendId = userId.substring(0, userId.lastIndexOf("@"));
			boolean isDeleted = FriendManager.getInstance().deleteFriend(friendId);
			if(isDeleted) {  //删除成功
				MessageSender.sendArgTag(1052, null);
			} else {  //删除失败
				MessageSender.sendArgTag(1051, null);
			}
		} else {  //删除失败
			MessageSender.sendArgTag(1051, null);
		}
	}
	
	/**
	 * 发送修改好友昵称及备注的回执
	 */
	public void processModifyFriendRsp(final String jid) {

	}
	
	/**
	 * 修改或查询用户加好友验证的回执
	 */
	public void processQueryAddFriendVerify(final String rsp) {
		
		Intent it = new Intent();
		it.setAction("queryAddFriendVerify");
		// Plain substring checks on the raw XML, with no parsing. Status 1 gives result "1",
		// status 0 gives "0", and anything else gives "2". The result is broadcast with the action
		// queryAddFriendVerify.
		if (rsp.contains("<status>1</status>")){
			//需要好友验证
			it.putExtra("result", "1");
		} else if (rsp.contains("<status>0</status>")) {
			//不需要好友验证
			it.putExtra("result", "0");
		} else {
			//其他结果
			it.putExtra("result", "2");
		}

		mContext.sendBroadcast(it);
	}
	
	/**
	 * 接收到添加好友的验证信息
	 */
	public void processVerifyPresence(final String rsp) {
		
		// A null payload is ignored. Parsing and storage run on a new thread.
		if(rsp != null) {
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					NewFriends newFriend = ResolveResultXML.parseNewFriend(rsp);
					NewFriends nf = null;
					ContentValues values = null;
					String confirmation = newFriend.getConfirmation();
					String newFriendId = newFriend.getFriendId();
					// The friend id is the part before the first "@".
					String friendId = newFriendId.substring(0, newFriendId.indexOf("@"));
					// isRead is 1 only while the new-friend screen flag equals
					// "innewfriendactivity". A request that arrives there is stored as already
					// read.
					int isRead = IMConstants.getNewFriendActivity().equals("innewfriendactivity") ? 1 : 0;
					nf = new NewFriends(friendId, "", "", 1, "", 0, "", "",
							"", "", "", confirmation, newFriend.getFriendFrom(), 3, isRead);
					values = new ContentValues();
					values.put("confirmation", confirmation);
					values.put("friendFrom", newFriend.getFriendFrom());
					values.put("friendAdded", 3);
					values.put("isRead", isRead);
					// An existing row gets only the four changed columns. Otherwise the full
					// record is inserted. Either way, the friend's details are then requested with
					// 1044.
					if (NewFriendsManager.getInstance().hasNewFriend(friendId)) {
						NewFriendsManager.getInstance().updateValues(values, friendId);
					} else {
						NewFriendsManager.getInstance().saveNewFriend(nf);
					}
					IMConstants.setSearchFriendTab("newFriend");
					FriendManager.getInstance().requestFriendDetail(friendId, 1044, null);
					
				}
			}).start();

		}
	}
	
	/**
	 * 好友信息的通知
	 */
	public void processFriendInfoChangedNotice(final String rsp) {
		
		LogUtil.logDebug(TAG, "好友信息变更通知[processFriendInfoChangedNotice]");
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String jid = ResolveResultXML.parseJid(rsp);
				IMConstants.setSearchFriendTab("updateFriend");
				String friendId = jid.substring(0, jid.indexOf("@"));
				// A notice about the user's own account refreshes the user's name card. Notices
				// about known friends re-fetch their details with 1043. Ids that are not friends
				// are ignored.
				if(friendId.equals(UserSessionManager.getInstance().getAccountId())) {  //是自己的通知
					FriendManager.getInstance().syncUserNameCard();
				} else {  //是好友的变更通知
					if(FriendManager.getInstance().hasFriend(friendId)) {
						FriendManager.getInstance().requestFriendDetail(friendId, 1043, null);
					}
				}
			}
		}).start();
	}
	
	/**
	 * 查询群的所有成员回执
	 */
	public void processGroupChatMembers(final String rsp) {
		
		// Runs on the calling thread, unlike most handlers here. A 403 or 404 marks the group as
		// dismissed and returns with no notifications and no MUCMemberPrepared event.
		Messages msg = XmlParser.getInstance().parseSendResult(rsp);
		String session_id = msg.getSession_id();
		if(msg.getSendFlag() == 404 || msg.getSendFlag() == 403) {
			LogUtil.logDebug(TAG, "讨论组已解散，成员无法拉取");
			MsgReceiver.getInstance().addDismissedMUC(session_id);
		} else {
			LogUtil.logDebug(TAG, "=========开始拉取讨论组成员=========");
			List<GroupChatMembers> members = GroupChatMemberLoader.getInstance().loadGroupMembers(session_id, rsp);
			if(members.size() > 0) {
				boolean succ = false;
				// New members are indexed by jid. Stored members missing from the new list are
				// flagged -1 and appended, so one insertOrUpdate both refreshes current members
				// and marks those who left. Stored {a,b,c} and new {a,b} write three rows, with c
				// flagged.
				Map<String, GroupChatMembers> newMap = new HashMap<String, GroupChatMembers>();
				for(GroupChatMembers m : members) {
					newMap.put(m.getMemberjid(), m);
				}
				List<GroupChatMembers> oldMembers = GroupChatMemberDao.getInstance().getAllMembers(session_id);
				for(GroupChatMembers m : oldMembers) {
					if(!newMap.containsKey(m.getMemberjid())) {
						LogUtil.logDebug(TAG, "讨论组成员[" + m.getMemberjid() + "]已被删除");
						m.setDeleted(-1); //标记被T或主动离开
						members.add(m); //添加标记成员至集合
					}
				}
				succ = GroupChatMemberDao.getInstance().insertOrUpdateMembers(members);
				if(succ) {
					LogUtil.logDebug(TAG, "讨论组成员保存或更新成功，共 " + members.size() + "人");
				} else {
					LogUtil.logDebug(TAG, "讨论组成员保存或更新失败，共 " + members.size() + "人");
				}
				GroupChatInfo groupChat = GroupChatDao.getInstance().findGroupChat(session_id);
				groupChat.setUpdateTime(System.currentTimeMillis());
				// The group row gets a new update time, the literal icon URL "image_retake" and
				// the owner id carried in the receipt.
				groupChat.setGroupiconUrl("image_retake");
				groupChat.setOwner(msg.ownerId);
				succ = GroupChatDao.getInstance().updateGroupChatInfo(groupChat);
				if(succ) {
					LogUtil.logDebug(TAG, "讨论组更新成功");
				} else {
					LogUtil.logDebug(TAG, "讨论组更新失败");
				}
			}
			// These notifications go out even when the list is empty. The list they carry includes
			// members flagged as departed.
			MessageSender.sendWithArg1(members, 0, 1308,
					"");
			Message membersMsg = Message.obtain();
			membersMsg.what = 529;
			membersMsg.obj = members;
			HandlerNotificationManager.getInstance().broadcast(membersMsg);
			MessageSender.sendArgTag(1066, null);
			StorePlusApplication.getInstance().getMucEventBus().post(new MUCMemberPrepared(session_id));
			LogUtil.logDebug(TAG, "POST MUCMemberPrepared:" + session_id);
		}
	}
	
	/**
	 *创建群聊的回执 
	 */
	public void processCreateChatGroupRsp(int code, String session_id, String subject) {

		// Status, jid and subject are bundled and broadcast under 526 for the handlers registered
		// with HandlerNotificationManager.
		Message msg = Message.obtain();
		msg.what = 526;
		Bundle bundel = new Bundle();
		bundel.putInt("status", code);
		bundel.putString("jid", session_id);
		bundel.putString("subject", subject);
		msg.obj = bundel;
		HandlerNotificationManager.getInstance().broadcast(msg);
	}
	
	/**
	 * 邀请进群的通知
	 */
	public void processInviteJoinChatGroupRequest(String rsp) {

		Message msg = Message.obtain();
		msg.what = 527;
		msg.obj = rsp;
		HandlerNotificationManager.getInstance().broadcast(msg);
	}
	
	/**
	 * 讨论组成员变更的通知
	 */
	public void processNoticeGroupMembersRsp(final String rsp) {

		LogUtil.logInfo(TAG, "processNoticeGroupMembersRsp:" + rsp);
		ensureMsgListenerExecutor();
		// Shares the single listener thread, so member changes are applied in order with chat
		// messages.
		mMsgListenerExecutor.submit(new Runnable() {

			public void run() {
					
				HashMap<String, String> groupInfo = XmlParser.getInstance().parseGroupInfo(rsp);
				int code = Integer.valueOf(groupInfo.get("status"));
				String jidSession = groupInfo.get("session");
				String receiver = groupInfo.get("memberjid");
				String packetid = groupInfo.get("packetid");
				String sendDateStr = groupInfo.get("sendDate");
				long time = 0L;
				// An absent or empty sendDate leaves the time at 0.
				if(sendDateStr != null && !TextUtils.isEmpty(sendDateStr)) {
					time = Long.valueOf(sendDateStr);
				}
				String ownerId = groupInfo.get("groupowner");
				String inviter = groupInfo.get("inviter");
				String subject = groupInfo.get("subject");
				
				//若无讨论组名兼容处理
				if(subject == null || "null".equals(subject)) {
					subject = "";
				} else {//讨论组解码
					String grpName = new String(StringUtils.decodeBase64(subject));
					subject = grpName;
				}
				// A non-blank packet id is recorded before dispatch, so a repeated notice returns
				// here. A blank id bypasses deduplication.
				if(packetid != null && !"".equals(packetid.trim())) {
					//重复消息只处理一次
					if(SystemMessageDao.getInstance().hasPacketId(packetid)) {
						LogUtil.logInfo(TAG, "重复的packetId = " + packetid);
						return;
					}
					LogUtil.logInfo(TAG, "新的packetId = " + packetid);
					SystemMessageDao.getInstance().insertSystemMessage(packetid);
				}
				// Only statuses 1 to 6 are dispatched. Any other status still records its packet
				// id but does nothing else.
				switch(code) {
				case 1://被成员邀请加入某个讨论组
					GroupChatManager.getInstance().onSelfInvited(jidSession, inviter,
								receiver, ownerId, subject, time);
					break;
				case 2://有成员被邀请加入讨论组
					GroupChatManager.getInstance().onMemberInvited(jidSession, receiver, subject, time);
					break;
				case 3://讨论组成员被成员T
					GroupChatManager.getInstance().onMemberKicked(jidSession, inviter, receiver, time);
					break;
				case 4://讨论组成员被组主T
					GroupChatManager.getInstance().onMemberKickedByOwner(jidSession, inviter,
							receiver, time);
					break;
				case 5://讨论组名称变更
					GroupChatManager.getInstance().onGroupNameUpdated(jidSession,
							receiver, subject, time);
					break;
				case 6://讨论组成员退出
					GroupChatManager.getInstance().onMemberQuit(jidSession, receiver, time);
					break;
				default:
					break;
				}
			}
		});
	}
	
	/**
	 * 离开讨论组的回执
	 */
	public void processQuiteChatGroupRsp(final String rsp) {

		ensureMsgListenerExecutor();
		mMsgListenerExecutor.submit(new Runnable() {

			public void run() {

				// Status, session id and member jid are passed as raw strings. GroupChatManager
				// decides what the status means.
				Map<String, String> map = XmlParser.getInstance().parseSessionInfo(rsp);
				String status = map.get("status");
				String sessionId = map.get("sessionId");
				String memId = map.get("jid");
				GroupChatManager.getInstance().onKickResult(status,
						sessionId, memId);
			}
		});
	}
	
	/**
	 * 拒绝群聊时对方收到的通知 暂不实现
	 */
	public void processRejectJoinChatGroupNotice(final String rsp) {

	}
	
	/**
	 *  被T离开讨论组的通知 暂不实现
	 */
	public void processKickedNotice(final String rsp) {

	}
	
	/**
	 * 修改讨论组信息的回执
	 */
	public void processModifyChatGroupInfo(final String rsp) {
		
		ensureMsgListenerExecutor();
		mMsgListenerExecutor.submit(new Runnable() {
			
			@Override
			public void run() {

				// Status, session id and subject are passed unparsed to onGroupRenamed on the
				// listener thread.
				Map<String, String> map = XmlParser.getInstance().parseSessionStatus(rsp); //组信息解析
				String code = map.get("status");
				String session_id = map.get("sessionId");
				String name = map.get("subject");
				GroupChatManager.getInstance().onGroupRenamed(code,
						session_id, name);
			}
		});
	}
	
	/**
	 *任务保存群聊组配置信息的回执
	 */
	public void processSaveContactSettingRsp(final String rsp) {
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {

				// Runs on a new thread. Each item's name is Base64-decoded, an empty name becomes
				// "", and each group is synced to SessionManager in iteration order.
				Iterator<SaveLoaclRooms.Item> iterator = XmlParser.getInstance().parseLocalRooms(rsp).getItems();
        		while(iterator.hasNext()){
        			SaveLoaclRooms.Item chilleInfo = iterator.next();
        			String jid = chilleInfo.getJid();
        			String subject = chilleInfo.getName();
        			if(subject != null && !TextUtils.isEmpty(subject)){
	        			subject = new String(Base64Codec.decode(subject));
        			//若无讨论组名兼容处理
        			}else{
        				subject="";
        			}
					SessionManager.getInstance().syncGroupChat(jid, subject);
        		}
			}
		}).start();
	}
	
	/**
	 * 此处只处理讨论组讨论组显示名
	 */
	public void updateMUCSubjects(List<String> uid, List<String> subjects) {
		// The lists are paired by index and the loop runs over uid's size. Subjects must therefore
		// be at least as long as uid. Either list being empty returns at once.
		if(ListUtils.isEmpty(uid) || ListUtils.isEmpty(subjects)) {
    		return;
    	}
		// Existing groups are loaded in one query and indexed by id, so each pair needs only a map
		// lookup.
		List<GroupChatInfo> groups = GroupChatDao.getInstance().findGroupChats(uid);
		Map<String, GroupChatInfo> mGroups = new HashMap<String, GroupChatInfo>();
		for(GroupChatInfo g : groups) {
			mGroups.put(g.getGroupChatId(), g);
		}
		List<GroupChatInfo> upGroups = new ArrayList<GroupChatInfo>();
		
		//遍历id集合与name集合，找出被修改过的讨论组
		for(int i = 0; i < uid.size(); i++) {
			// A null subject skips its id entirely. A stored group whose decoded name is unchanged
			// is not rewritten. Changed and unknown groups are collected. For ids [g1,g2] with
			// names "A","B", where g1 is stored as "A" and g2 is absent, only a new g2 row is
			// written.
			if(subjects.get(i) != null) {//空判断
				String jid = uid.get(i); //jid
				String gpSubject = new String(StringUtils.decodeBase64(subjects.get(i)));//讨论组名
				GroupChatInfo group = mGroups.get(jid);
				if(group != null) {
					if(!gpSubject.equals(group.getGroupChatName())) {
						group.setGroupChatName(gpSubject);
						upGroups.add(group);
					}
				} else { //本地数据库中没有的讨论组
					group = new GroupChatInfo();
					group.setGroupChatId(jid);
					group.setGroupChatName(gpSubject);
					upGroups.add(group);
				}
			}
		}
    	
		//修改过的讨论组保存到数据库
		if(!upGroups.isEmpty()) {
			// All changed and new groups are written in one replace call.
			int count = GroupChatDao.getInstance().replaceGroupChats(upGroups);
			LogUtil.logDebug(TAG, "updateMUCSubjects count:"+count);
		}
	}
	
	public void notiUnavailableMUCs(List<String> jids) {
    	// A null list posts nothing. Any non-null list, even an empty one, is posted to the group
    	// event bus.
    	if(jids != null) {
	    	 StorePlusApplication.getInstance().getMucEventBus().post(new UnavailableMucs(jids));
    	}
	}
	
	public void processDestroyGroupChat(int code) {
		
	}
	
	/**
	 * 回收资源
	 */
	public void onLogout() {
		
		// shutdownNow interrupts running tasks and discards queued ones, so messages still queued
		// at logout are not processed. The receipt pool is left running.
		if(mMsgListenerExecutor != null) {
			mMsgListenerExecutor.shutdownNow();
		}
		if(mRecommdFriendsExecutor != null) {
			mRecommdFriendsExecutor.shutdownNow();
		}
		// The instance is kept: the next calls rebuild the executors they need.
	}
	
	/**
	 * 修改群昵称的回执
	 * @param rsp
	 */
	
	public void processModifyGroupNickNameRsp(final String rsp) {
		
		// Parsing and the nickname update run on the listener thread, in order with other group
		// notices.
		ensureMsgListenerExecutor();
		mMsgListenerExecutor.submit(new Runnable() {
			
			@Override
			public void run() {
				
				GroupNickNameInfo info = XmlParser.getInstance().parseGroupNickName(rsp);
				GroupChatManager.getInstance().updateGroupNickName(info);
			}
		});
	}
	
	/**
	 * 设置成员在群聊的显示昵称回执
	 * @param rsp
	 */
	public void processModifyGroupSettingRsp(String rsp) {
		// Success is detected by substring. The user's own member row is updated only when both
		// the nickname and the session id are non-empty. The result is then sent with arg 257 and
		// the parsed object. Failure sends 262 with a placeholder Object.
		if(rsp.contains("<status>1</status>")){
			GroupNickObject nickObject = XmlParser.getInstance().parseGroupNickObject(rsp);
			if(!TextUtils.isEmpty(nickObject.getNickName()) && !TextUtils.isEmpty(nickObject.getSessionId())) {
				GroupChatMemberDao.getInstance().updateNickName(nickObject.getSessionId(),
						UserSessionManager.getInstance().getAccountId(), nickObject.getNickName());
			}
			MessageSender.sendWithArg1(nickObject, 257,
					1311, null);
		}else{
			MessageSender.sendWithArg1(new Object(), 262,
					1311, null);
		}
	}
	
	/**
	 * 获取群昵称的回执
	 * @param nickNameCard
	 */
	public void processQueryGroupSettingRsp(int queryType, String nickNameCard) {
		// A queryType of 1 passes the card through with 257. Any other type sends 262 with a
		// placeholder Object.
		if(queryType==1){
			MessageSender.sendWithArg1(nickNameCard, 257,
					1312, null);
		}else{
			MessageSender.sendWithArg1(new Object(), 262,
					1312, null);
		}
	}
	
	//成员的显示昵称改变通知
	public void processGroupChatName(String jidSession, String nickname) {
		// The session jid and nickname go straight to updateFriendRemark, with no parsing.
		FriendChatHelper.getInstance().updateFriendRemark(jidSession, nickname);
	}
	
	/**
	 * 推荐好友信息
	 */
	public void processRecommendMessage(final String rsp) {
		LogUtil.logDebug(TAG, "处理收到的推荐好友信息[processRecommendMessage]");
		// A null payload is ignored. The value under key 2 must match a mobile contact, and the
		// value under key 1 must not be the user's own account. Only then are the friend's details
		// requested with 1045.
		if(rsp != null) {
			ensureRecommdFriendsExecutor();
			mRecommdFriendsExecutor.submit(new Runnable() {
				
				@Override
				public void run() {
					
					Map<Integer, String> maps = ResolveResultXML.parseUserIdPhoneMap(rsp);
					if (MobileContactsManager.getInstance().hasContact(maps.get(2))) {
						String friend_id = maps.get(1);
						if (!UserSessionManager.getInstance().getAccountId().equals(friend_id)) {
							IMConstants.setSearchFriendTab("newFriendFromIMP");
							FriendManager.getInstance().requestFriendDetail(friend_id, 1045, null);
						}
						
					}
				}
			});
		}
	}
	
	@Override
	public String toString() {

		// Returns the identity hash as text, so log output shows which instance handled a call.
		return String.valueOf(hashCode());
	}
	
	/**
	 * 收到各服务的消息通知提示
	 */
	public void processMsgUpdate(String rsp) {
		
		// Runs on the calling thread. Types "1" to "4" each have a stored timestamp key and an
		// update flag key. The flag is set to "1" and the timestamp advanced only for a newer
		// time. With a stored time of 100 and msgTime 150, both are written; with msgTime 90,
		// nothing changes. Other types skip the preferences, but the broadcast is sent for all
		// types.
		IQWeiboBean iqBean = XmlParser.getInstance().parseWeiboRelation(rsp);
		
		String msgType = iqBean.getRelationType();//关联类型
		long msgTime = Long.parseLong(iqBean.getRelationTime());	
		if(msgType.equals("4")){
			String lastTime = EnvConfig.getInstance().getStringPreference("helper_at", "");
			if(DateTimeUtil.parseTimestamp(lastTime) < msgTime){
				EnvConfig.getInstance().putStringPreference("has_update_at", "1");
				EnvConfig.getInstance().putStringPreference("helper_at", DateTimeUtil.formatTimestamp(msgTime));
			}
		}
		else if(msgType.equals("3")){
			String lastTime = EnvConfig.getInstance().getStringPreference("helper_praise", "");
			if(DateTimeUtil.parseTimestamp(lastTime) < msgTime){
				EnvConfig.getInstance().putStringPreference("has_update_praise", "1");
				EnvConfig.getInstance().putStringPreference("helper_praise", DateTimeUtil.formatTimestamp(msgTime));
			}
		}
		else if(msgType.equals("2")){
			String lastTime = EnvConfig.getInstance().getStringPreference("helper_comment", "");
			if(DateTimeUtil.parseTimestamp(lastTime) < msgTime){
				EnvConfig.getInstance().putStringPreference("has_update_comment", "1");
				EnvConfig.getInstance().putStringPreference("helper_comment", DateTimeUtil.formatTimestamp(msgTime));
			}
		}
		else if(msgType.equals("1")){
			String lastTime = EnvConfig.getInstance().getStringPreference("circle_friend_msg", "");
			if(DateTimeUtil.parseTimestamp(lastTime) < msgTime){
				EnvConfig.getInstance().putStringPreference("has_update_circle_friend", "1");
				EnvConfig.getInstance().putStringPreference("circle_friend_msg", DateTimeUtil.formatTimestamp(msgTime));
			}
		}
		Intent it = new Intent();
		it.setAction("MsgUpdate_filter");
		mContext.sendBroadcast(it);
	}

	@Override
	public void processFriendPresenceStatus(String msgBody) {
		
	}

	@Override
	public void processSubjectChangedNotice(String rsp) {

	}

	/**
	 * 服务器时间偏移，偏移为0时记为1
	 */
	@Override
	public void processTimeOffset(long offset) {
		ImSettings.getInstance().setServiceTime(0L == offset ? 1L : offset);
	}

	/**
	 * 会话更新，格式为逗号分隔的项，每项以"-"分隔
	 */
	@Override
	public void processUpdateSessions(String rsp) {
		// "s1-3,s2-5" becomes [["s1","3"],["s2","5"]]. An item without "-" yields a one-element
		// array, and an empty payload yields a single [""] entry.
		String[] items = rsp.split(",");
		List<String[]> sessions = new ArrayList<String[]>();
		for(String item : items) {
			sessions.add(item.split("-"));
		}
		SessionManager.getInstance().increaseUnreadNums(sessions);
	}
}
