/*
 * Keeps the chat session list in the local database in step with the UI: each mutating method
 * writes through SessionDao (and for group chats GroupChatDao and the message store) and, when the
 * write reports a change, posts a MessageSender event carrying the session or its id. Caller tags
 * travel with the event, an empty tag being sent as null. State lives in the database, reached
 * through DAO singletons, not in this lazily created instance.
 */
package com.mivaro.mobile.ebuy.cloud.im.chat;

import android.content.ContentValues;

import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager;
import com.mivaro.mobile.ebuy.cloud.common.base.MessageSender;
import com.mivaro.mobile.ebuy.cloud.common.log.CacheUtil;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.db.EntryDbHelper;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.GroupChatDao;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.MessageDb;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.SessionDao;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatInfo;
import com.mivaro.mobile.ebuy.cloud.im.model.Sessions;
import com.mivaro.mobile.ebuy.cloud.utils.SafeIntParser;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class SessionManager {

	public static final String TAG = SessionManager.class.getSimpleName();

	private static SessionManager instance;

	public SessionDao sessionDao = SessionDao.getInstance();

	private SessionManager() {
	}

	public synchronized static SessionManager getInstance() {
		if (instance == null) {
			instance = new SessionManager();
		}
		return instance;
	}


	public void notifySession(Sessions session) {
		notifySessionWithTag(session, "");
	}

	/**
	 * Posts event 1283 with the session only when insertSession reports success, so a failed
	 * insert notifies no one.
	 */
	public void notifySessionWithTag(Sessions session, String tag) {
		SessionDao sessionDao = SessionDao.getInstance();
		if (sessionDao.insertSession(session))
			MessageSender.sendWithArg1(session, 0, 1283, tag.equals("") ? null : tag);
	}

	public void removeSession(String sessionId) {
		SessionDao.getInstance().moveToTop(sessionId);
	}

	/**
	 * Reads the stored session, changes one field and writes it back through updateSession; an
	 * unknown id does nothing.
	 */
	public void updateLastestTime(String sessionId, long time) {
		Sessions session = SessionDao.getInstance().getSession(sessionId);
		if (session != null) {
			session.setLastestTime(time);
			updateSession(session);
		}
	}

	public void updateLastestMessage(String sessionId, CharSequence content) {
		Sessions session = SessionDao.getInstance().getSession(sessionId);
		if (session != null) {
			session.setLastestMessage(content);
			updateSession(session);
		}
	}

	
	public void quitSessionWithNotice(String sessionId, String tag) {
		Sessions session = SessionDao.getInstance().getSession(sessionId);
		if (session != null) {
			//判断是否是讨论组，如果是讨论组则不移除而是改变session状态
			if (session.getSessionType() == 2) {
				session.setSessionType(5);
				session.setLastestMessage("");
				session.setUnreadNum(0);
				updateSession(session);
			} else {
				if (SessionDao.getInstance().deleteSession(sessionId))
					MessageSender.sendWithArg1(sessionId, 0, 1285, tag.equals("") ? null : tag);
			}
		}
	}

	/**
	 * Each entry is {sessionId, count as text}; counts that fail to parse or are zero are skipped,
	 * so {"s1","3"} adds 3 to s1's unreadNum while {"s2","x"} leaves s2 alone. All updates run in
	 * one transaction.
	 */
	public void increaseUnreadNums(List<String[]> unreads) {
		if (unreads != null && !unreads.isEmpty()) {
			List<String> updatedSessions = new ArrayList<String>();
			SQLiteDatabase db = null;
			try {
				db = EntryDbHelper.getInstance().getSQLiteDatabase();
				db.beginTransaction();
				for (String[] arr : unreads) {
					int additional = SafeIntParser.parseIntOrDefault(arr[1], 0);
					if (additional != 0) {
						db.execSQL("UPDATE Sessions SET unreadNum = unreadNum + ? WHERE sessionId = ?",
								new Object[] { additional, arr[0] });
						updatedSessions.add(arr[0]);
					}
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				LogUtil.logThrowable2(TAG, e);
				updatedSessions.clear();
			} finally {
				if (db != null)
					db.endTransaction();
				// The helper is freed on every path, after the transaction has ended.
				EntryDbHelper.getInstance().free();
			}

			if (!updatedSessions.isEmpty()) {
				for (String sessionId : updatedSessions) {
					// Sessions are reread after the commit so each event carries the new unread
					// count.
					Sessions session = SessionDao.getInstance().getSession(sessionId);
					if (null != session)
						MessageSender.sendWithArg1(session, 0, 1284, null);
				}
			}
		}
	}


	/**
	 * 获取置顶次序，传入sessionId，返回此session对应的置顶次序。
	 * 
	 * 在根据sessionId获取此session置顶次序(get the top order for session)， 当isTop=0，即未置顶 时，返回0，否则返回该session的isTop值
	 * 
	 */
	public int getUnreadNum(String sessionId) {
		return SessionDao.getInstance().getIsTop(sessionId);
	}

	public void clearAllSessions() {
		clearAllData("");
	}

	public synchronized void updateSession(Sessions session) {
		updateSessionWithTag(session, "");
	}

	public void updateSessionWithTag(Sessions session, String tag) {
		SessionDao sessionDao = SessionDao.getInstance();
		if (sessionDao.updateLatest(session)){
			MessageSender.sendWithArg1(session, 0, 1284, tag.equals("") ? null : tag);
		}
	}

	public void syncGroupChat(String groupChatId, String groupChatName) {
		LogUtil.logDebug(TAG, "创建通讯录中的讨论组["+ groupChatId + ":" + groupChatName +"]");
		Sessions session = getInstance().getSession(groupChatId);
		SessionDao sessionDao = SessionDao.getInstance();
		// 如果为一个新的session
		if (session == null) {
			LogUtil.logDebug(TAG, "通讯录中的讨论组["+ groupChatId + "]不存在，创建");
			VoicePlayer player = VoicePlayer.getInstance();
			// A new entry is created as type 5; after inserting it the method calls itself, and
			// that second pass takes the update branch below, marking it saved to contacts and
			// syncing the group chat record.
			Sessions groupChatSession = player.createSession(groupChatId, 5, "");
			// 插入新 session 后重新同步
			synchronized (sessionDao) {
				sessionDao.insertSession(groupChatSession);
				syncGroupChat(groupChatId, groupChatName);
			}
		} else {
			LogUtil.logDebug(TAG, "通讯录中的讨论组["+ groupChatId + "]存在，更新。sessionType:" + session.getSessionType());
			// update session state
			if (session.getSessionType() == 2
					|| session.getSessionType() == 5) {
				SessionDao.getInstance().updateSaveToContact(groupChatId, 1);

				// 同步 groupChat 数据
				GroupChatInfo groupChatInfo = GroupChatDao.getInstance().findGroupChat(
						groupChatId);
				if (groupChatInfo == null) {
					groupChatInfo = new GroupChatInfo();
					groupChatInfo.setGroupChatId(groupChatId);
					groupChatInfo.setGroupChatName(groupChatName);
					groupChatInfo.setInContactlistFlag(1);
					GroupChatDao.getInstance().insertGroupChat(groupChatInfo);
				} else {
					groupChatInfo.setGroupChatName(groupChatName);
					groupChatInfo.setInContactlistFlag(1);
					GroupChatDao.getInstance().updateGroupChatInfo(groupChatInfo);
				}

				LogUtil.logDebug(TAG, "通讯录中的讨论组["+ groupChatId + "]拉取成员信息");
				// 更新 成员信息
				XmppManager.getInstance().getGroupChatMembers(groupChatId);
			}
		}

	}

	public void sendSessionUpdate(Sessions s, String tag) {
		MessageSender.sendWithArg1(s, 0, 1284, tag.equals("") ? null : tag);
	}

	public void clearTop(String sessionId) {
		ContentValues values = new ContentValues();
		values.put("isTop", 0);
		SessionDao.getInstance().updateSession(values, sessionId);
	}

	public void quitSession(String sessionId) {
		quitSessionWithNotice(sessionId, "");
	}

	/**
	 * Event 1307 is posted only after every store and the cache have been cleared, so listeners
	 * refreshing on it read the emptied state.
	 */
	public void clearAllData(String tag) {
		SessionDao.getInstance().deleteUnsavedSessions();
		SessionDao.getInstance().markContactSessions();
		MessageDb.getInstance().deleteAllMessages();
		GroupChatDao.getInstance().deleteNonContactListGroupChats();
		CacheUtil.clearAllCache();
		MessageSender.sendArgTag(1307, tag.equals("") ? null : tag);
	}

	/**
	 * Reads through the sessionDao field, which holds the same SessionDao singleton the other
	 * methods fetch directly.
	 */
	public Sessions getSession(String sessionId) {
		return sessionDao.getSession(sessionId);
	}

}
