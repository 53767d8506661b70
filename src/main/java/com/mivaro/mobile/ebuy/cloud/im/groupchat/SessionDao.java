package com.mivaro.mobile.ebuy.cloud.im.groupchat;

import android.content.ContentValues;
import android.database.Cursor;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.db.EntryDbHelper;
import com.mivaro.mobile.ebuy.cloud.im.model.Sessions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 会话DAO类（Sessions表）
 */
public class SessionDao {
    private static final String TAG = SessionDao.class.getSimpleName();
    private static final String TABLE = "Sessions";
    private static SessionDao instance = null;

    private SessionDao() {
    }

    /**
     * 获取单例
     */
    public synchronized static SessionDao getInstance() {
        if (instance == null) {
            instance = new SessionDao();
        }
        return instance;
    }

    // 释放单例
    public static void releaseInstance() {
        instance = null;
    }

    // 将游标当前行转换为会话
    private Sessions cursorToSession(Cursor cursor) {
        Sessions session = new Sessions();
        fillFromCursor(session, cursor);
        return session;
    }

    private void fillFromCursor(Sessions session, Cursor cursor) {
        session.setSessionId(cursor.getString(cursor.getColumnIndex("sessionId")));
        session.setSessionType(cursor.getInt(cursor.getColumnIndex("sessionType")));
        session.setUnreadNum(cursor.getInt(cursor.getColumnIndex("unreadNum")));
        session.setLastestMessage(cursor.getString(cursor.getColumnIndex("lastestMessage")));
        session.setLastestTime(cursor.getLong(cursor.getColumnIndex("lastestTime")));
        session.setIsTop(cursor.getInt(cursor.getColumnIndex("isTop")));
        session.setIsSaveToContact(cursor.getInt(cursor.getColumnIndex("isSaveContact")));
        session.setImgpath(cursor.getString(cursor.getColumnIndex("imgInGrp")));
        session.expand1 = cursor.getString(cursor.getColumnIndex("data2"));
    }

    // 会话转换为数据库字段值
    private ContentValues toContentValues(Sessions session) {
        ContentValues values = new ContentValues();
        values.put("sessionId", session.getSessionId());
        values.put("sessionType", session.getSessionType());
        values.put("unreadNum", session.getUnreadNum());
        values.put("lastestMessage", session.getLastestMessage() == null ? "" : session.getLastestMessage().toString());
        values.put("lastestTime", session.getLastestTime());
        values.put("isTop", session.getIsTop());
        values.put("isSaveContact", session.getIsSaveToContact());
        values.put("imgInGrp", session.getImgpath());
        values.put("data2", session.expand1);
        return values;
    }

    private ArrayList<Sessions> query(String selection, String[] args, String orderBy) {
        ArrayList<Sessions> result = new ArrayList<Sessions>();
        Cursor cursor = null;
        try {
            cursor = EntryDbHelper.getInstance().getSQLiteDatabase()
                    .query(TABLE, null, selection, args, null, null, orderBy);
            while (cursor != null && cursor.moveToNext()) {
                result.add(cursorToSession(cursor));
            }
        } catch (Exception e) {
            LogUtil.logThrowable2(TAG, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            EntryDbHelper.getInstance().free();
        }
        return result;
    }

    private int queryInt(String sql, String[] args) {
        int value = 0;
        Cursor cursor = null;
        try {
            cursor = EntryDbHelper.getInstance().getSQLiteDatabase().rawQuery(sql, args);
            if (cursor != null && cursor.moveToFirst()) {
                value = cursor.getInt(0);
            }
        } catch (Exception e) {
            LogUtil.logThrowable2(TAG, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            EntryDbHelper.getInstance().free();
        }
        return value;
    }

    /**
     * 会话列表：置顶的在前，其余按最新时间倒序（讨论组通讯录项 type 5 不显示）
     */
    public ArrayList<Sessions> getAllSessions() {
        ArrayList<Sessions> sessions = query("sessionType!=?", new String[]{"5"}, "isTop DESC, lastestTime DESC");
        for (Sessions session : sessions) {
            carryWhom(session);
        }
        return sessions;
    }

    // each session carries whom it is with (the session list names it by it, the forward list shows
    // and filters by it): the group of a group chat, else the friend
    private Sessions carryWhom(Sessions session) {
        if (session.getSessionType() == 2) {
            session.setData(GroupChatDao.getInstance().findGroupChat(session.getSessionId()));
        } else {
            session.setData(FriendsDao.getInstance().getFriendById(session.getSessionId()));
        }
        return session;
    }

    /**
     * 会话列表显示的会话数
     */
    public long countSessions() {
        return queryInt("SELECT COUNT(*) FROM Sessions WHERE sessionType!=?", new String[]{"5"});
    }

    public Sessions getSession(String sessionId) {
        ArrayList<Sessions> list = query("sessionId=?", new String[]{sessionId}, null);
        return list.isEmpty() ? null : carryWhom(list.get(0));
    }

    /**
     * 按会话ID列表批量查询
     */
    public List<Sessions> getSessions(Collection<String> sessionIds) {
        List<Sessions> result = new ArrayList<Sessions>();
        if (sessionIds == null || sessionIds.isEmpty()) {
            return result;
        }
        StringBuilder selection = new StringBuilder("sessionId IN (");
        for (int i = 0; i < sessionIds.size(); i++) {
            selection.append(i == 0 ? "?" : ",?");
        }
        selection.append(")");
        return query(selection.toString(), sessionIds.toArray(new String[sessionIds.size()]), null);
    }

    public boolean exists(String sessionId) {
        return queryInt("SELECT COUNT(*) FROM Sessions WHERE sessionId=?", new String[]{sessionId}) > 0;
    }

    /**
     * 用数据库中的值刷新传入的会话
     */
    public void fillSessionData(Sessions session) {
        Cursor cursor = null;
        try {
            cursor = EntryDbHelper.getInstance().getSQLiteDatabase()
                    .query(TABLE, null, "sessionId=?", new String[]{session.getSessionId()}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                fillFromCursor(session, cursor);
            }
        } catch (Exception e) {
            LogUtil.logThrowable2(TAG, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            EntryDbHelper.getInstance().free();
        }
    }

    public synchronized boolean insertSession(Sessions session) {
        boolean result = false;
        carryWhom(session);
        try {
            result = EntryDbHelper.getInstance().getSQLiteDatabase()
                    .insert(TABLE, null, toContentValues(session)) > 0;
        } catch (Exception e) {
            LogUtil.logThrowable2(TAG, e);
        } finally {
            EntryDbHelper.getInstance().free();
        }
        return result;
    }

    public synchronized boolean updateSession(ContentValues values, String sessionId) {
        boolean result = false;
        try {
            result = EntryDbHelper.getInstance().getSQLiteDatabase()
                    .update(TABLE, values, "sessionId=?", new String[]{sessionId}) > 0;
        } catch (Exception e) {
            LogUtil.logThrowable2(TAG, e);
        } finally {
            EntryDbHelper.getInstance().free();
        }
        return result;
    }

    /**
     * 更新会话的最新消息、时间、类型与未读数
     */
    public boolean updateLatest(Sessions session) {
        ContentValues values = new ContentValues();
        values.put("sessionType", session.getSessionType());
        values.put("unreadNum", session.getUnreadNum());
        values.put("lastestMessage", session.getLastestMessage() == null ? "" : session.getLastestMessage().toString());
        values.put("lastestTime", session.getLastestTime());
        return updateSession(values, session.getSessionId());
    }

    public boolean updateLastestMessage(String sessionId, String message) {
        ContentValues values = new ContentValues();
        values.put("lastestMessage", message);
        return updateSession(values, sessionId);
    }

    public boolean updateSaveToContact(String sessionId, int flag) {
        ContentValues values = new ContentValues();
        values.put("isSaveContact", flag);
        return updateSession(values, sessionId);
    }

    public synchronized boolean deleteSession(String sessionId) {
        boolean result = false;
        try {
            result = EntryDbHelper.getInstance().getSQLiteDatabase()
                    .delete(TABLE, "sessionId=?", new String[]{sessionId}) > 0;
        } catch (Exception e) {
            LogUtil.logThrowable2(TAG, e);
        } finally {
            EntryDbHelper.getInstance().free();
        }
        return result;
    }

    /**
     * 删除未保存到通讯录的会话
     */
    public synchronized void deleteUnsavedSessions() {
        try {
            EntryDbHelper.getInstance().getSQLiteDatabase()
                    .delete(TABLE, "isSaveContact=?", new String[]{"0"});
        } catch (Exception e) {
            LogUtil.logThrowable2(TAG, e);
        } finally {
            EntryDbHelper.getInstance().free();
        }
    }

    /**
     * 保存在通讯录中的会话清空后只作为通讯录讨论组（type 5）保留
     */
    public void markContactSessions() {
        ContentValues values = new ContentValues();
        values.put("sessionType", 5);
        values.put("lastestMessage", "");
        values.put("unreadNum", 0);
        try {
            EntryDbHelper.getInstance().getSQLiteDatabase()
                    .update(TABLE, values, "isSaveContact=?", new String[]{"1"});
        } catch (Exception e) {
            LogUtil.logThrowable2(TAG, e);
        } finally {
            EntryDbHelper.getInstance().free();
        }
    }

    /**
     * 置顶次序：未置顶时为0
     */
    public int getIsTop(String sessionId) {
        return queryInt("SELECT isTop FROM Sessions WHERE sessionId=?", new String[]{sessionId});
    }

    public int getTopFlag(String sessionId) {
        return getIsTop(sessionId);
    }

    /**
     * 置顶：次序为当前最大值加一
     */
    public void moveToTop(String sessionId) {
        int top = queryInt("SELECT MAX(isTop) FROM Sessions", null) + 1;
        ContentValues values = new ContentValues();
        values.put("isTop", top);
        updateSession(values, sessionId);
    }

    public int getUnreadCount(String sessionId) {
        return queryInt("SELECT unreadNum FROM Sessions WHERE sessionId=?", new String[]{sessionId});
    }

    /**
     * 除指定会话外的未读总数
     */
    public int getTotalUnreadExcept(String sessionId) {
        return queryInt("SELECT SUM(unreadNum) FROM Sessions WHERE sessionId!=?", new String[]{sessionId});
    }
}
