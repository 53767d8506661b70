/*
 * Reads and writes rows of the GroupChat table through the database that EntryDbHelper hands out,
 * and converts between rows and GroupChatInfo objects with two private mappers that use the same
 * set of column names. Each public method gets the database with getSQLiteDatabase, runs one query
 * or statement, then closes any cursor and calls free in a finally block, so the helper is
 * released whether the call succeeds or throws. Failures are logged or printed and turned into a
 * neutral result such as false, 0, null or an empty list instead of being thrown. One shared
 * instance is created lazily by getInstance and dropped by release.
 */
package com.mivaro.mobile.ebuy.cloud.im.groupchat;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.db.EntryDbHelper;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatInfo;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;
import com.mivaro.mobile.ebuy.cloud.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 群聊组DAO类
 */
public class GroupChatDao {
    private static final String TAG = GroupChatDao.class.getSimpleName();
    /**
     * Created lazily by getInstance and set back to null by release, after which the next
     * getInstance call builds a fresh object.
     */
    private static GroupChatDao instance = null;

    private GroupChatDao() {

    }

    /**
     * 获取单例
     */
    public synchronized static GroupChatDao getInstance() {
        // Because getInstance is synchronized, two threads cannot both see null here and create
        // two instances.
        if (instance == null) {
            instance = new GroupChatDao();
        }
        return instance;
    }

    // 将游标当前行转换为群聊信息
    private GroupChatInfo cursorToGroupChatInfo(Cursor cursor) {
        // Columns are looked up by name, so the mapping does not depend on column order, but the
        // cursor needs every column listed here, which is why callers query with a null
        // projection.
        GroupChatInfo groupChat = new GroupChatInfo();
        groupChat.setGroupChatId(cursor.getString(cursor.getColumnIndex("groupChatId")));
        groupChat.setGroupChatName(cursor.getString(cursor.getColumnIndex("groupChatName")));
        groupChat.setNoticeFlag(cursor.getInt(cursor.getColumnIndex("noticeFlag")));
        groupChat.setInContactlistFlag(cursor.getInt(cursor.getColumnIndex("in_contactlist_flag")));
        groupChat.setGroupiconUrl(cursor.getString(cursor.getColumnIndex("groupiconUrl")));
        groupChat.setUpdateTime(cursor.getLong(cursor.getColumnIndex("updateTime")));
        groupChat.setOwner(cursor.getString(cursor.getColumnIndex("owner")));
        groupChat.setInviter(cursor.getString(cursor.getColumnIndex("inviter")));
        // data1 is copied only when it is non-empty, so a null or empty column leaves the
        // isShowName value that a new GroupChatInfo starts with.
        if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("data1")))) {
            groupChat.setIsShowName(cursor.getString(cursor.getColumnIndex("data1")));
        }
        return groupChat;
    }

    // 群聊信息转换为数据库字段值，参数为空时返回null
    private ContentValues toContentValues(GroupChatInfo groupChat) {
        // The keys match the column names read by cursorToGroupChatInfo, so a row written here
        // reads back into the same fields, with data1 carrying isShowName.
        ContentValues initialValues = null;
        if (groupChat != null) {
            initialValues = new ContentValues();
            initialValues.put("groupChatId", groupChat.getGroupChatId());
            initialValues.put("groupChatName", groupChat.getGroupChatName());
            initialValues.put("noticeFlag", groupChat.getNoticeFlag());
            initialValues.put("in_contactlist_flag",
                    groupChat.getInContactlistFlag());
            initialValues.put("groupiconUrl", groupChat.getGroupiconUrl());
            initialValues.put("updateTime", groupChat.getUpdateTime());
            initialValues.put("owner", groupChat.getOwner());
            initialValues.put("inviter", groupChat.getInviter());
            initialValues.put("data1", groupChat.getIsShowName());
        }
        return initialValues;
    }

    // 释放单例
    public static void release() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * 按群聊ID查询群聊，多条结果时取最后一条
     */
    public GroupChatInfo findGroupChat(String groupChatId) {

        Cursor cursor = null;
        GroupChatInfo groupChat = null;

        try {
            // Every matching row is read, but each one overwrites the previous result, so with
            // duplicate ids the last row in cursor order wins; with no match the method returns
            // null.
            cursor = EntryDbHelper.getInstance().getSQLiteDatabase()
                    .query("GroupChat", null, "groupChatId=?",
                            new String[]{groupChatId}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    groupChat = cursorToGroupChatInfo(cursor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            EntryDbHelper.getInstance().free();
        }
        return groupChat;
    }

    /**
     * 按群聊ID列表批量查询群聊
     */
    public List<GroupChatInfo> findGroupChats(List<String> groupChatIds) {

        Cursor cursor = null;
        List<GroupChatInfo> mList = new ArrayList<GroupChatInfo>();
        // A null or empty id list skips the query and returns an empty list.
        if (!ListUtils.isEmpty(groupChatIds)) {
            // 转义单引号，避免拼接SQL时被注入
            List<String> escapedIds = new ArrayList<String>();
            for (String id : groupChatIds) {
                // Each single quote is doubled, which is the SQL literal escape, because the ids
                // are pasted into the statement text instead of being bound as arguments.
                escapedIds.add(id == null ? null : id.replace("'", "''"));
            }
            // Example: the ids a and b'c give the selection groupChatId IN ('a','b''c').
            String selection = String.format("%s IN ('%s')", "groupChatId",
                    StringUtils2.join(escapedIds, "','"));
            try {
                cursor = EntryDbHelper.getInstance().getSQLiteDatabase()
                        .query("GroupChat", null, selection, null, null, null, null);
                // The rows are walked from moveToFirst until isAfterLast, and isAfterLast is true
                // for an empty result, so the loop body never runs when nothing matches.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    GroupChatInfo groupChat = cursorToGroupChatInfo(cursor);
                    mList.add(groupChat);
                    cursor.moveToNext();
                }
            } catch (Exception e) {
                // On failure, any rows already added stay in the returned list.
                LogUtil.logThrowable2(TAG, e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                EntryDbHelper.getInstance().free();
            }

        }
        return mList;
    }

    /**
     * update
     */
    public synchronized boolean updateGroupChat(ContentValues values, String groupChatId) {
        boolean result = false;

        try {
            // Returns true only when at least one row matched; values should hold only the columns
            // the caller wants changed.
            result = EntryDbHelper.getInstance().getSQLiteDatabase()
                    .update("GroupChat", values, "groupChatId=?",
                            new String[]{groupChatId}) > 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            EntryDbHelper.getInstance().free();
        }
        return result;
    }

    /**
     * 添加群聊
     */
    public synchronized boolean insertGroupChat(GroupChatInfo groupChat) {
        boolean result = false;
        try {
            // insert returns the new row id, or -1 when it fails without throwing, so a result
            // greater than 0 is read as success.
            result = EntryDbHelper.getInstance().getSQLiteDatabase()
                    .insert("GroupChat", null, toContentValues(groupChat)) > 0;
        } catch (Exception e) {
            LogUtil.logError(TAG, " Exception : " + e);
        } finally {
            EntryDbHelper.getInstance().free();
        }
        return result;

    }

    // 更新群名称
    public boolean updateGroupChatName(String groupChatId, String groupChatName) {
        boolean result = false;
        // Only groupChatName is written and the other columns of the row keep their values; false
        // means no row had this id or the update failed.
        ContentValues values = new ContentValues();
        values.put("groupChatName", groupChatName);
        try {
            result = EntryDbHelper.getInstance().getSQLiteDatabase()
                    .update("GroupChat", values, "groupChatId=?",
                            new String[]{groupChatId}) > 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            EntryDbHelper.getInstance().free();
        }
        return result;

    }

    /**
     * 添加、更新群聊组
     */
    public synchronized int replaceGroupChats(List<GroupChatInfo> list) {
        int count = 0;
        SQLiteDatabase db = EntryDbHelper.getInstance().getSQLiteDatabase();
        try {
            // All replaces run in one transaction, so every row is committed together or, if an
            // exception escapes, none are.
            db.beginTransaction(); // 手动设置开始事务
            for (GroupChatInfo groupChat : list) {
                long result = db.replace("GroupChat", null, toContentValues(groupChat));
                // replace returns -1 for a row that fails without throwing, so count is the number
                // of rows written; for example, 3 inputs with one failure return 2.
                if (-1 != result) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
            // Returning here still runs the finally block, where endTransaction commits because
            // setTransactionSuccessful was called.
            return count;
        } catch (Exception e) {
            LogUtil.logError(TAG, " Exception : " + e);
        } finally {
            EntryDbHelper.getInstance().free();
            db.endTransaction();
        }
        // Reached only after an exception, including one from a null list; the transaction then
        // ends without being marked successful, so it is rolled back.
        return 0;
    }

    /**
     * 删除所有的非通讯录中的群聊
     */
    public synchronized boolean deleteNonContactListGroupChats() {
        boolean result = false;
        try {
            // execSQL reports no row count, so the result is true even when no row had the flag
            // set to 0.
            EntryDbHelper.getInstance().getSQLiteDatabase()
                    .execSQL("delete from GroupChat where in_contactlist_flag= 0");
            result = true;
        } catch (Exception e) {
            LogUtil.logError(TAG, " Exception : " + e);
        } finally {
            EntryDbHelper.getInstance().free();
        }
        return result;
    }

    /**
     * 如果存在，更新，否则添加
     */
    public synchronized boolean replaceGroupChat(GroupChatInfo groupChat) {
        boolean result = false;
        try {
            // With REPLACE semantics, a row that conflicts on a unique key is removed and the full
            // set of values from toContentValues is written in its place; without a conflict this
            // is a plain insert.
            result = EntryDbHelper.getInstance().getSQLiteDatabase()
                    .replace("GroupChat", null, toContentValues(groupChat)) > 0;
        } catch (Exception e) {
            LogUtil.logError(TAG, " Exception : " + e);
        } finally {
            EntryDbHelper.getInstance().free();
        }
        return result;
    }

    // 删除群聊
    public synchronized boolean deleteGroupChat(String groupChatId) {
        boolean result = false;
        try {
            // True when at least one row with this id was removed.
            result = EntryDbHelper.getInstance().getSQLiteDatabase()
                    .delete("GroupChat", "groupChatId=?", new String[]{groupChatId}) > 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            EntryDbHelper.getInstance().free();
        }
        return result;
    }

    // 设置群主
    public boolean updateOwner(String groupChatId, String owner) {
        boolean result = false;
        ContentValues values = new ContentValues();
        // Only the owner column is written and the rest of the row is left unchanged; false means
        // no row matched or the update failed.
        values.put("owner", owner);
        try {
            result = EntryDbHelper.getInstance().getSQLiteDatabase()
                    .update("GroupChat", values, "groupChatId=?",
                            new String[]{groupChatId}) > 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            EntryDbHelper.getInstance().free();
        }
        return result;
    }

    /**
     * 是否有通讯录中的群
     */
    public boolean hasContactListGroupChats() {
        Cursor cursor = null;

        boolean result = false;
        try {
            // All columns are fetched only to count rows; the in_contactlist_flag=1 filter is the
            // same one that getContactListGroupChats uses.
            cursor = EntryDbHelper.getInstance().getSQLiteDatabase()
                    .query("GroupChat", null, "in_contactlist_flag=1", null, null,
                            null, null);

            if (cursor != null) {
                result = cursor.getCount() > 0;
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

    /**
     * 按群聊ID更新群聊信息
     */
    public synchronized boolean updateGroupChatInfo(GroupChatInfo groupChat) {
        boolean result = false;
        try {
            // The id from groupChat selects the row and is written back unchanged; a null
            // groupChat throws inside the try block and yields false.
            result = EntryDbHelper.getInstance().getSQLiteDatabase()
                    .update("GroupChat", toContentValues(groupChat), "groupChatId=?",
                            new String[]{groupChat.getGroupChatId()}) > 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            EntryDbHelper.getInstance().free();
        }
        return result;

    }

    /**
     * 群聊是否存在
     */
    public boolean existsGroupChat(String groupChatId) {

        boolean result = false;
        Cursor cursor = null;

        try {
            // A count query always returns exactly one row, so moveToFirst and getLong(0) need no
            // empty check, and 0 means the group is absent.
            String sql = "SELECT count(groupChatId) FROM GroupChat WHERE groupChatId=?";
            cursor = EntryDbHelper.getInstance().getSQLiteDatabase()
                    .rawQuery(sql, new String[]{groupChatId});
            cursor.moveToFirst();
            result = cursor.getLong(0) > 0;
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

    /**
     * 群聊组消息提示标识
     */
    public int getNoticeFlag(String groupChatId) {
        Cursor cursor = null;
        int result = 0;
        try {
            cursor = EntryDbHelper.getInstance().getSQLiteDatabase()
                    .query("GroupChat", new String[]{"noticeFlag"}, "groupChatId=?",
                            new String[]{groupChatId}, null, null, null);
            // Without a matching row, or on failure, the flag defaults to 0; when several rows
            // match, only the first is used.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                result = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            EntryDbHelper.getInstance().free();
        }
        return result;
    }

    /**
     * 获取与联系人相关的群聊组
     */
    public ArrayList<GroupChatInfo> getContactListGroupChats() {
        Cursor cursor = null;
        ArrayList<GroupChatInfo> list = new ArrayList<GroupChatInfo>();
        try {
            cursor = EntryDbHelper.getInstance().getSQLiteDatabase()
                    .query("GroupChat", null, "in_contactlist_flag=1", null, null,
                            null, null);

            // A fresh cursor sits before the first row, so moveToNext starts with the first row
            // and includes it.
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    GroupChatInfo groupChat = cursorToGroupChatInfo(cursor);
                    list.add(groupChat);
                }
            }
        } catch (Exception e) {
            // An error returns null, unlike the empty list returned when no rows match, so callers
            // see two different results for no data.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            EntryDbHelper.getInstance().free();
        }
        return list;
    }

}
