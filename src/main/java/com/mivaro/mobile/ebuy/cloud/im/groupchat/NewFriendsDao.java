/*
 * Persists friend requests in the NewFriends table, keyed by friendId, through a single shared
 * instance that clearInstance can drop. readFriend maps rows to NewFriends beans, and
 * toContentValues maps beans back to columns. isRead is 0 for unread and 1 for read, and
 * friendAdded holds a status that the caller supplies. Most writes and counts are synchronized on
 * the instance, but getAllFriends, getFriendIds, getFriend and getReadStatus are not. Methods with
 * a try block log any exception, return a default (false, -1, 0, null or an empty list) and call
 * EntryDbHelper.free() in finally.
 */
package com.mivaro.mobile.ebuy.cloud.im.groupchat;

import android.content.ContentValues;
import android.database.Cursor;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.db.EntryDbHelper;
import com.mivaro.mobile.ebuy.cloud.im.model.NewFriends;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class NewFriendsDao {

    private static final String TAG = NewFriendsDao.class.getSimpleName();

    private static NewFriendsDao instance;

    private NewFriendsDao() {
    }

    public static synchronized NewFriendsDao getInstance() {
        if (instance == null) {
            instance = new NewFriendsDao();
        }
        return instance;
    }

    /**
     * Reads the current row by column name, so it serves both the plain NewFriends queries and the
     * joined query in getAllFriends, whose extra name column it ignores. The cursor must already
     * sit on a row.
     */
    private NewFriends readFriend(Cursor cursor) {
        NewFriends friend = new NewFriends();
        friend.setFriendId(cursor.getString(cursor.getColumnIndex("friendId")));
        friend.setFriendName(cursor.getString(cursor.getColumnIndex("friendName")));
        friend.setFriendAlias(cursor.getString(cursor.getColumnIndex("friendAlias")));
        friend.setFriendSex(cursor.getInt(cursor.getColumnIndex("friendSex")));
        friend.setFriendNote(cursor.getString(cursor.getColumnIndex("friendNote")));
        friend.setFriendType(cursor.getInt(cursor.getColumnIndex("friendType")));
        friend.setFriendPhone(cursor.getString(cursor.getColumnIndex("friendPhone")));
        friend.setFriendLocation(cursor.getString(cursor.getColumnIndex("friendLocation")));
        friend.setFriendIconPath(cursor.getString(cursor.getColumnIndex("friendIconPath")));
        friend.setFriendImagePath(cursor.getString(cursor.getColumnIndex("friendImagePath")));
        friend.setFriendRemoteImageUrl(cursor.getString(cursor.getColumnIndex("friendRemoteImageUrl")));
        friend.setConfirmation(cursor.getString(cursor.getColumnIndex("confirmation")));
        friend.setFriendFrom(cursor.getInt(cursor.getColumnIndex("friendFrom")));
        friend.setFriendAdded(cursor.getInt(cursor.getColumnIndex("friendAdded")));
        friend.setIsRead(cursor.getInt(cursor.getColumnIndex("isRead")));
        return friend;
    }

    /**
     * Builds values for every column that readFriend reads. confirmation is put twice, and
     * ContentValues keeps only the last value for a key, so the stored confirmation is
     * getConfirmation(), not the phone number.
     */
    private ContentValues toContentValues(NewFriends newFriends) {
        ContentValues values = new ContentValues();
        values.put("friendAlias", newFriends.getFriendAlias());
        values.put("friendFrom", newFriends.getFriendFrom());
        values.put("friendIconPath", newFriends.getFriendIconPath());
        values.put("friendId", newFriends.getFriendId());
        values.put("friendImagePath", newFriends.getFriendImagePath());
        values.put("friendLocation", newFriends.getFriendLocation());
        values.put("friendName", newFriends.getFriendName());
        values.put("friendNote", newFriends.getFriendNote());
        values.put("friendPhone", newFriends.getFriendPhone());
        values.put("confirmation", newFriends.getFriendPhone());
        values.put("friendRemoteImageUrl", newFriends.getFriendRemoteImageUrl());
        values.put("friendSex", newFriends.getFriendSex());
        values.put("friendType", newFriends.getFriendType());
        values.put("friendAdded", newFriends.getFriendAdded());
        values.put("isRead", newFriends.getIsRead());
        values.put("confirmation", newFriends.getConfirmation());
        return values;
    }

    /**
     * After the reference is dropped, the next getInstance call builds a new instance. The class
     * has no instance fields, so an old reference keeps working.
     */
    public static void clearInstance() {
        if (null != instance) {
            instance = null;
        }
    }

    /**
     * 删除某个好友的请求
     *
     * @param jid
     * @return
     */
    public synchronized int deleteFriend(String jid) {
        // -1 marks a caught exception. Otherwise delete returns the number of rows removed, which
        // is 0 when no request has this jid.
        int result    = -1;
        try {
            SQLiteDatabase db = EntryDbHelper.getInstance().getSQLiteDatabase();
            result = db.delete("NewFriends",
                    "friendId=?" ,
                    new String[]{jid});
        } catch (Exception e) {
            LogUtil.logThrowable2(TAG, e);
        } finally {
            EntryDbHelper.getInstance().free();
        }
        return result;
    }

    /**
     * 插入新朋友请求信息
     *
     * @param values
     * @return
     */
    public synchronized boolean insertValues(ContentValues values) {
        boolean result    = false;
        try {
            SQLiteDatabase db        = EntryDbHelper.getInstance().getSQLiteDatabase();
            // The caller's values are inserted unchanged, so their keys must be NewFriends column
            // names. A positive row id means success, and -1 means the insert failed.
            long           resultTep = db.insert("NewFriends", null, values);
            if (0 < resultTep) {
                result = true;
            }
        } catch (Exception e) {
            LogUtil.logThrowable2(TAG, e);
        } finally {
            EntryDbHelper.getInstance().free();
        }
        return result;
    }

    /**
     * 更新某个好友请求
     *
     * @param values
     * @param jid
     * @return
     */
    public synchronized boolean updateFriend(ContentValues values, String jid) {
        boolean result    = false;
        try {
            SQLiteDatabase db        = EntryDbHelper.getInstance().getSQLiteDatabase();
            // Updates every row whose friendId equals jid. The result is true when at least one
            // row matched.
            long           resultTep = db.update("NewFriends", values, "friendId=?", new String[]{jid});
            if (0 < resultTep) {
                result = true;
            }
        } catch (Exception e) {
            LogUtil.logThrowable2(TAG, e);
        } finally {
            EntryDbHelper.getInstance().free();
        }
        return result;
    }

    /**
     * 插入新朋友请求信息
     *
     * @param newFriends
     * @return
     */
    public synchronized boolean insertFriend(NewFriends newFriends) {
        boolean result    = false;
        try {
            SQLiteDatabase db        = EntryDbHelper.getInstance().getSQLiteDatabase();
            // Follows the same path as insertValues, but the values come from the bean through
            // toContentValues.
            long           resultTep = db.insert("NewFriends", null, toContentValues(newFriends));
            if (0 < resultTep) {
                result = true;
            }
        } catch (Exception e) {
            LogUtil.logThrowable2(TAG, e);
        } finally {
            EntryDbHelper.getInstance().free();
        }
        return result;
    }

    /**
     * 更新好友的添加状态
     *
     * @param jid
     * @return
     */
    public synchronized boolean updateFriendAdded(String jid, int added) {
        boolean          result    = false;
        SQLiteDatabase   db;
        try {
            db = EntryDbHelper.getInstance().getSQLiteDatabase();
            ContentValues values = new ContentValues();
            // Only friendAdded is set, so the other columns of the matching rows keep their
            // values.
            values.put("friendAdded", added);
            long resultTep = db.update("NewFriends", values, "friendId=?", new String[]{jid});
            if (0 < resultTep) {
                result = true;
            }
        } catch (Exception e) {
            LogUtil.logThrowable2(TAG, e);
        } finally {
            EntryDbHelper.getInstance().free();
        }
        return result;
    }

    /**
     * 读取所有好友信息
     *
     * @return
     */
    public List<NewFriends> getAllFriends() {
        List<NewFriends> result    = new ArrayList<NewFriends>();
        SQLiteDatabase   db;
        Cursor           cursor    = null;
        try {
            db = EntryDbHelper.getInstance().getSQLiteDatabase();
            // friendId和jid两表关联，同时取出MobileContacts的name
            cursor = db.rawQuery("select n.*, m.name from NewFriends n left join MobileContacts m on n.friendId = m.jid", null);
            String mobileContactName;
            NewFriends newFriends;
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    // name comes from MobileContacts through the left join. It is null when no
                    // contact has a jid equal to friendId, and a request row appears once for each
                    // matching contact.
                    mobileContactName = cursor.getString(cursor.getColumnIndex("name"));
                    newFriends = readFriend(cursor);
                    newFriends.setMobileContactName(mobileContactName);
                    result.add(newFriends);
                }
            }
        } catch (Exception e) {
            LogUtil.logThrowable2(TAG, e);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            EntryDbHelper.getInstance().free();
        }
        return result;
    }

    /**
     * 标记一个新朋友请求已读
     *
     * @param friendId
     * @return
     */
    public synchronized boolean markAsRead(String friendId) {
        SQLiteDatabase db    = EntryDbHelper.getInstance().getSQLiteDatabase();
        ContentValues  values    = new ContentValues();
        values.put("isRead", 1);
        long resultTep = db.update("NewFriends", values, "friendId=?", new String[]{friendId});
        // Returns true only when exactly one row changed, so no match, or several rows with the
        // same friendId, gives false. There is no try block here, so database exceptions reach the
        // caller.
        if (1l == resultTep) {
            return true;
        }
        return false;
    }

    /**
     * 读取所有好友的id
     *
     * @return
     */
    public List<String> getFriendIds() {
        List<String>   result = new ArrayList<String>();
        Cursor         cursor = null;
        try {
            SQLiteDatabase db = EntryDbHelper.getInstance().getSQLiteDatabase();
            // Only the friendId column is selected, so getString(0) reads it.
            cursor = db.query("NewFriends", new String[]{"friendId"}, null, null, null, null, null);
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    result.add(cursor.getString(0));
                }
            }
        } catch (Exception e) {
            LogUtil.logThrowable2(TAG, e);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            EntryDbHelper.getInstance().free();
        }
        return result;
    }

    /**
     * 判断是否曾经有申请
     *
     * @param id
     * @return true 或 false
     */
    public synchronized boolean hasFriend(String id) {
        Cursor cursor  = null;
        boolean has = false;
        try {
            SQLiteDatabase db = EntryDbHelper.getInstance().getSQLiteDatabase();
            // Whole rows are fetched only to count them. Any count above zero means a request for
            // this id exists.
            cursor = db.query("NewFriends", null, "friendId=?",
                    new String[]{id}, null, null, null);
            if (null != cursor) {
                if (cursor.getCount() > 0) {
                    has = true;
                }
            }
        } catch (Exception e) {
            LogUtil.logThrowable2(TAG, e);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            EntryDbHelper.getInstance().free();
        }
        return has;
    }

    /**
     * 清空newFriend表信息
     *
     * @return
     */
    public synchronized int deleteAll() {
        int    result    = -1;
        try {
            SQLiteDatabase db        = EntryDbHelper.getInstance().getSQLiteDatabase();
            // A null where clause deletes every row. The result is the number of rows removed, or
            // -1 after an exception.
            result = db.delete("NewFriends", null, null);
        } catch (Exception e) {
            LogUtil.logThrowable2(TAG, e);
        } finally {
            EntryDbHelper.getInstance().free();
        }
        return result;
    }

    /**
     * 获取某条新朋友申请的具体内容
     *
     * @param jid
     * @return
     */
    public NewFriends getFriend(String jid) {
        NewFriends result = null;
        Cursor     cursor = null;
        try {
            SQLiteDatabase db = EntryDbHelper.getInstance().getSQLiteDatabase();
            cursor = db.query("NewFriends", null, "friendId=?",
                    new String[]{jid}, null, null, null);
            if (null != cursor) {
                // Returns null when no row matches. If several rows match, moveToFirst takes the
                // first one the query returns.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    result = readFriend(cursor);
                }
            }
        } catch (Exception e) {
            LogUtil.logThrowable2(TAG, e);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            EntryDbHelper.getInstance().free();
        }
        return result;
    }

    public synchronized int getUnreadCount() {
        Cursor cursor = null;
        int    result = 0;
        try {
            SQLiteDatabase db  = EntryDbHelper.getInstance().getSQLiteDatabase();
            // Counts rows whose isRead is still 0. markAsRead and markAllRead set isRead to 1,
            // which removes rows from this count.
            String         sql = "SELECT COUNT(*) FROM NewFriends WHERE isRead='0'";
            cursor = db.rawQuery(sql, null);
            if (null != cursor) {
                // COUNT(*) always yields exactly one row, so reading column 0 after moveToFirst is
                // enough. An empty table gives 0.
                cursor.moveToFirst();
                result = cursor.getInt(0);
            }
        } catch (Exception e) {
            LogUtil.logThrowable2(TAG, e);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            EntryDbHelper.getInstance().free();
        }
        return result;
    }

    public int getReadStatus(String jid) {
        int    result = 0;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = EntryDbHelper.getInstance().getSQLiteDatabase();
            cursor = db.query("NewFriends", new String[]{"isRead"}, "friendId =?",
                    new String[]{jid}, null, null, null);
            if (null != cursor) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    // 0 is returned for an unread request, for a missing row and after an error,
                    // so callers cannot tell these cases apart by the value.
                    result = cursor.getInt(cursor.getColumnIndex("isRead"));
                }
            }
        } catch (Exception e) {
            LogUtil.logThrowable2(TAG, e);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            EntryDbHelper.getInstance().free();
        }
        return result;
    }

    public synchronized boolean markAllRead() {
        boolean        result = false;
        try {
            SQLiteDatabase db = EntryDbHelper.getInstance().getSQLiteDatabase();
            ContentValues values = new ContentValues();
            values.put("isRead", 1);
            // A null where clause updates all rows. The result is true whenever the table has any
            // row, even if every row was already read.
            long resultTep = db.update("NewFriends", values, null, null);
            if (0 < resultTep) {
                result = true;
            }
        } catch (Exception e) {
            LogUtil.logThrowable2(TAG, e);
        } finally {
            EntryDbHelper.getInstance().free();
        }
        return result;
    }
}
