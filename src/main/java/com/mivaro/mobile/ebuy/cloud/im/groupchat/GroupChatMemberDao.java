/*
 * Reads and writes rows of the GroupChatMembers table in the shared EntryDbHelper database,
 * mapping each row to a GroupChatMembers object through cursorToMember and back through
 * toContentValues. Every read goes through query and every single-statement write through update;
 * both call free() in a finally block, so each database call is followed by a release
 * (getMembersByJids does one per jid). Removed members are kept as rows with is_deleted set: the
 * "current" lookups filter on is_deleted=0 while the others return every row. Database failures
 * are logged rather than thrown, so reads then return an empty list or null and writes return
 * false.
 */
package com.mivaro.mobile.ebuy.cloud.im.groupchat;

import android.content.ContentValues;
import android.database.Cursor;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.db.EntryDbHelper;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatMembers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 讨论组成员DAO类（GroupChatMembers表）。data1 存群内昵称，data2 存群主，data3 存排序索引。
 */
public class GroupChatMemberDao {
    /**
     * Tag passed to LogUtil.logThrowable2 when a database call fails.
     */
    private static final String TAG = GroupChatMemberDao.class.getSimpleName();
    private static final String TABLE = "GroupChatMembers";
    /**
     * Created by the synchronized getInstance; releaseInstance clears it so the next getInstance
     * builds a new one.
     */
    private static GroupChatMemberDao instance = null;

    private GroupChatMemberDao() {
    }

    /**
     * 获取单例
     */
    public synchronized static GroupChatMemberDao getInstance() {
        if (instance == null) {
            instance = new GroupChatMemberDao();
        }
        return instance;
    }

    // 释放单例
    public static void releaseInstance() {
        // The DAO holds no database state of its own, so dropping it only means the next
        // getInstance returns a new object.
        instance = null;
    }

    // 将游标当前行转换为成员
    private GroupChatMembers cursorToMember(Cursor cursor) {
        // Column indexes are looked up by name on every row; query selects all columns, so each
        // name below is present in its cursor.
        GroupChatMembers member = new GroupChatMembers();
        member.setGroupChatId(cursor.getString(cursor.getColumnIndex("groupChatId")));
        member.setMemberjid(cursor.getString(cursor.getColumnIndex("memberjid")));
        member.setName(cursor.getString(cursor.getColumnIndex("name")));
        member.setMemberAlias(cursor.getString(cursor.getColumnIndex("memberAlias")));
        member.setMemberLocation(cursor.getString(cursor.getColumnIndex("memberLocation")));
        member.setMemberSex(cursor.getInt(cursor.getColumnIndex("memberSex")));
        member.setMemberNote(cursor.getString(cursor.getColumnIndex("memberNote")));
        member.setMemberPhone(cursor.getString(cursor.getColumnIndex("memberPhone")));
        member.setMemberIconPath(cursor.getString(cursor.getColumnIndex("memberIconPath")));
        member.setMemberImagePath(cursor.getString(cursor.getColumnIndex("memberImagePath")));
        member.setMemberRemoteImageUrl(cursor.getString(cursor.getColumnIndex("memberRemoteImageUrl")));
        member.setFriendFlag(cursor.getInt(cursor.getColumnIndex("friendFlag")));
        member.setFriendType(cursor.getInt(cursor.getColumnIndex("friendType")));
        member.setDeleted(cursor.getInt(cursor.getColumnIndex("is_deleted")));
        // These three must stay in step with toContentValues, which writes the same fields to the
        // same columns.
        member.setGroupChatNickName(cursor.getString(cursor.getColumnIndex("data1")));
        member.setOwerId(cursor.getString(cursor.getColumnIndex("data2")));
        member.setIndex(cursor.getString(cursor.getColumnIndex("data3")));
        return member;
    }

    // 成员转换为数据库字段值
    private ContentValues toContentValues(GroupChatMembers member) {
        ContentValues values = new ContentValues();
        values.put("groupChatId", member.getGroupChatId());
        values.put("memberjid", member.getMemberjid());
        // A null name is stored as an empty string; every other null field is put as null.
        values.put("name", member.getName() == null ? "" : member.getName());
        values.put("memberAlias", member.getMemberAlias());
        values.put("memberLocation", member.getMemberLocation());
        values.put("memberSex", member.getMemberSex());
        values.put("memberNote", member.getMemberNote());
        values.put("memberPhone", member.getMemberPhone());
        values.put("memberIconPath", member.getMemberIconPath());
        values.put("memberImagePath", member.getMemberImagePath());
        values.put("memberRemoteImageUrl", member.getMemberRemoteImageUrl());
        values.put("friendFlag", member.getFriendFlag());
        values.put("friendType", member.getFriendType());
        values.put("is_deleted", member.isDeleted());
        values.put("data1", member.getGroupChatNickName());
        values.put("data2", member.getOwerId());
        values.put("data3", member.getIndex());
        return values;
    }

    /**
     * Runs one SELECT over all columns with the args bound to the ? placeholders; on an error the
     * rows read so far are returned, possibly none.
     */
    private ArrayList<GroupChatMembers> query(String selection, String[] args) {
        ArrayList<GroupChatMembers> result = new ArrayList<GroupChatMembers>();
        Cursor cursor = null;
        try {
            cursor = EntryDbHelper.getInstance().getSQLiteDatabase()
                    .query(TABLE, null, selection, args, null, null, null);
            // Loops until the cursor runs out; a null cursor yields an empty list.
            while (cursor != null && cursor.moveToNext()) {
                result.add(cursorToMember(cursor));
            }
        } catch (Exception e) {
            LogUtil.logThrowable2(TAG, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // free() runs on both the success and the failure path.
            EntryDbHelper.getInstance().free();
        }
        return result;
    }

    /**
     * True only when at least one row matched; zero rows or an exception gives false. Synchronized
     * on the DAO, like insertOrUpdateMembers, so writes through this instance do not interleave.
     */
    private synchronized boolean update(ContentValues values, String selection, String[] args) {
        boolean result = false;
        try {
            result = EntryDbHelper.getInstance().getSQLiteDatabase()
                    .update(TABLE, values, selection, args) > 0;
        } catch (Exception e) {
            LogUtil.logThrowable2(TAG, e);
        } finally {
            EntryDbHelper.getInstance().free();
        }
        return result;
    }

    /**
     * 讨论组当前成员（不含已删除的）
     */
    public ArrayList<GroupChatMembers> getGroupChatMembers(String groupChatId) {
        // Only rows with is_deleted 0 count as current; markMembersDeleted sets 1.
        return query("groupChatId=? AND is_deleted=?", new String[]{groupChatId, "0"});
    }

    /**
     * 讨论组全部成员（含已删除的）
     */
    public List<GroupChatMembers> getAllMembers(String groupChatId) {
        return query("groupChatId=?", new String[]{groupChatId});
    }

    /**
     * Loads every current member just to count them, e.g. 12 current and 3 deleted rows give 12.
     */
    public int getMemberCount(String groupChatId) {
        return getGroupChatMembers(groupChatId).size();
    }

    /**
     * 讨论组中的当前成员，没有时为null
     */
    public GroupChatMembers getMember(String groupChatId, String memberJid) {
        List<GroupChatMembers> list = query("groupChatId=? AND memberjid=? AND is_deleted=?",
                new String[]{groupChatId, memberJid, "0"});
        // If several rows match, the first one the cursor returned wins.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 讨论组中的成员（含已删除的），没有时为null
     */
    public GroupChatMembers queryMember(String groupChatId, String memberJid) {
        List<GroupChatMembers> list = query("groupChatId=? AND memberjid=?", new String[]{groupChatId, memberJid});
        // Same first-row rule as getMember, but deleted rows are included.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 按jid取讨论组成员，键为jid
     */
    public Map<String, GroupChatMembers> getMembersByJids(String groupChatId, String[] memberJids) {
        // Jids with no row, deleted or not, are left out, so the map can be smaller than the
        // array; a repeated jid just overwrites its own entry.
        Map<String, GroupChatMembers> result = new HashMap<String, GroupChatMembers>();
        for (String jid : memberJids) {
            GroupChatMembers member = queryMember(groupChatId, jid);
            if (member != null) {
                result.put(jid, member);
            }
        }
        return result;
    }

    /**
     * 是否在任一讨论组中
     */
    public boolean hasMember(String memberJid) {
        // Searches across all groups; one current row anywhere is enough.
        return !query("memberjid=? AND is_deleted=?", new String[]{memberJid, "0"}).isEmpty();
    }

    public String getNickName(String groupChatId, String memberJid) {
        // A deleted member still returns its stored nickname, since queryMember includes deleted
        // rows.
        GroupChatMembers member = queryMember(groupChatId, memberJid);
        return member == null ? null : member.getGroupChatNickName();
    }

    /**
     * 批量写入：已有的成员更新，新成员插入，在一个事务中完成
     */
    public synchronized boolean insertOrUpdateMembers(List<GroupChatMembers> members) {
        // Stays false unless the whole batch ran without an exception.
        boolean result = false;
        SQLiteDatabase db = null;
        try {
            db = EntryDbHelper.getInstance().getSQLiteDatabase();
            db.beginTransaction();
            for (GroupChatMembers member : members) {
                ContentValues values = toContentValues(member);
                String[] args = new String[]{member.getGroupChatId(), member.getMemberjid()};
                // Update by (groupChatId, memberjid) first and insert only when no row changed,
                // e.g. two members with one already stored give one update and one insert.
                if (db.update(TABLE, values, "groupChatId=? AND memberjid=?", args) <= 0) {
                    db.insert(TABLE, null, values);
                }
            }
            // Reached only if no statement threw; without it endTransaction rolls back every row
            // of the batch.
            db.setTransactionSuccessful();
            result = true;
        } catch (Exception e) {
            LogUtil.logThrowable2(TAG, e);
        } finally {
            if (db != null) {
                // Ends the transaction on both paths: a commit after setTransactionSuccessful, a
                // rollback otherwise.
                db.endTransaction();
            }
            EntryDbHelper.getInstance().free();
        }
        return result;
    }

    /**
     * Overwrites every column of the matching row with the member's fields, nulls included; a
     * missing member is not inserted and gives false.
     */
    public boolean updateMember(GroupChatMembers member) {
        return update(toContentValues(member), "groupChatId=? AND memberjid=?",
                new String[]{member.getGroupChatId(), member.getMemberjid()});
    }

    /**
     * 更新该用户在所有讨论组中的成员信息
     */
    public boolean updateMemberValues(ContentValues values, String memberJid) {
        // Matches by jid alone, so one call changes this member's row in every group.
        return update(values, "memberjid=?", new String[]{memberJid});
    }

    public boolean updateNickName(String groupChatId, String memberJid, String nickName) {
        ContentValues values = new ContentValues();
        // Only data1, the nickname in the group, is changed; the other columns keep their values.
        values.put("data1", nickName);
        return update(values, "groupChatId=? AND memberjid=?", new String[]{groupChatId, memberJid});
    }

    /**
     * 讨论组成员全部标为已删除
     */
    public boolean markMembersDeleted(String groupChatId) {
        ContentValues values = new ContentValues();
        // Marks every row of the group, including ones already deleted; the rows stay in the
        // table, so getAllMembers and queryMember still return them.
        values.put("is_deleted", 1);
        return update(values, "groupChatId=?", new String[]{groupChatId});
    }
}
