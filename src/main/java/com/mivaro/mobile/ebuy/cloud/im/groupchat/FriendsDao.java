/*
 * Stores friend records in the FriendsList table of the shared encrypted database from
 * EntryDbHelper, and reads them back as Friends objects. Every write goes through toContentValues,
 * which turns a Friends object into column values; every full-row read goes through
 * cursorToFriends, which also rebuilds the label, specialty and certification lists from their
 * stored comma-separated text. Batch writes (saveOrUpdateFriends, execSqlBatch, updateFriendChars)
 * run inside one transaction, so a failure part-way leaves nothing committed. Most write methods
 * are synchronized on the single shared instance, so two of them never run at the same time
 * through this class.
 */
package com.mivaro.mobile.ebuy.cloud.im.groupchat;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.db.EntryDbHelper;
import com.mivaro.mobile.ebuy.cloud.im.chat.FriendManager;
import com.mivaro.mobile.ebuy.cloud.im.model.CertificationBean;
import com.mivaro.mobile.ebuy.cloud.im.model.DynamicLable;
import com.mivaro.mobile.ebuy.cloud.im.model.SpecialtyListBean;
import com.mivaro.mobile.ebuy.cloud.im.state.PinYinUtil;
import com.mivaro.mobile.ebuy.cloud.model.Friends;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 好友表
 * <p>
 */
public class FriendsDao {

    private final static String TAG = FriendsDao.class.getSimpleName();

    /**
     * 单例
     */
    private static FriendsDao instance;

    /**
     * 建表Sql
     */
    public final static String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS FriendsList(friendId TEXT PRIMARY KEY NOT NULL,friendName TEXT NOT NULL,friendChar TEXT NOT NULL,"
            + "friendAlias TEXT,friendSex INTEGER NOT NULL,friendNote TEXT,friendType INTEGER NOT NULL,friendPhone TEXT,"
            + "friendLocation TEXT NOT NULL,friendIconPath TEXT,friendImagePath TEXT,friendRemoteImageUrl TEXT,"
            + "friendFrom TEXT NOT NULL,noticeFlag INTEGER NOT NULL,status INTEGER NOT NULL,updateTime INTEGER NOT NULL,isphotochange INTEGER,"
            + "data1 TEXT,data2 TEXT,data3 TEXT,"
            + EmotionKeys.specialtyKey + " TEXT,"
            + EmotionKeys.certificationInfoKey + " TEXT,"
            + EmotionKeys.dianYuanCertificationFlagKey + " TEXT,"
            + EmotionKeys.lableListsKey + " TEXT,"
            + EmotionKeys.certificationInfoListKey + " TEXT)";


    /**
     * The class keeps no per-instance fields, so any instance behaves the same; the private
     * constructor makes getInstance the only way to get one.
     */
    private FriendsDao() {
    }

    /**
     * Builds the instance on first call; synchronized so two threads calling at once still get the
     * same object.
     */
    public static synchronized FriendsDao getInstance() {
        if (instance == null) {
            instance = new FriendsDao();
        }
        return instance;
    }

    /**
     * @return void
     * @Title: clearInstance
     * @Description: 清空单例对象
     */
    public static void clearInstance() {
        // Dropping the reference only makes the next getInstance build a new object; no database
        // state is held here.
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * Builds the column values for insert, update and replace. It changes the caller's object
     * first: a null location or name is filled in, because friendLocation, friendName and
     * friendChar are NOT NULL columns. isDb is true on the insert and replace paths and false only
     * in updateFriendInfo.
     */
    private ContentValues toContentValues(Friends friends, boolean isDb) {

        // A null location becomes the fixed default city so that an insert does not break the NOT
        // NULL rule.
        if (friends.getFriendLocation() == null) {
            friends.setFriendLocation("南京");
        }
        // A null name becomes empty for both name and sort char, so PinYinUtil below gets an empty
        // string rather than null.
        if (friends.getFriendName() == null) {
            friends.setFriendName("");
            friends.setFriendChar("");
        }

        ContentValues values = new ContentValues();

        // 如果存在好友备注名称，则取其备注名称首字母排序，否则取昵称排序
        if (!TextUtils.isEmpty(friends.getFriendAlias())) {
            // friendChar holds the upper-cased pinyin of the alias when there is one, otherwise of
            // the name; getFriendsByTypes orders by this column, so the alias decides where a
            // friend sorts.
            values.put("friendAlias", friends
                    .getFriendAlias());
            values.put("friendChar", PinYinUtil.toPinyin(
                    friends.getFriendAlias()).toUpperCase());
        } else {
            // An empty alias clears a stored one; null (profiles carry none) keeps it.
            if (friends.getFriendAlias() != null) {
                values.put("friendAlias", friends.getFriendAlias());
            }
            values.put("friendChar", PinYinUtil.toPinyin(
                    friends.getFriendName()).toUpperCase());
        }

        // When isDb is false, a friendFrom of 0 is left out, so a partial update keeps the stored
        // source. Inserts pass true because the column is NOT NULL.
        if (friends.getFriendFrom() != 0 || isDb) {
            values.put("friendFrom",
                    friends.getFriendFrom());
        }

        // An empty icon path is left out, so an update keeps the stored path instead of blanking
        // it.
        if (!TextUtils.isEmpty(friends.getFriendIconPath())) {
            values.put("friendIconPath", friends
                    .getFriendIconPath());
        }
        // The primary key is always written; on update it equals the WHERE value, so the row key
        // does not change.
        values.put("friendId", friends.getFriendId());

        values.put("friendImagePath", friends
                .getFriendImagePath());

        values.put("friendLocation", friends
                .getFriendLocation());
        values.put("friendName", friends.getFriendName());
        values.put("friendNote", friends.getFriendNote());
        values.put("friendPhone", friends.getFriendPhone());

        // The remote image URL is written only when the icon path is non-empty. With an empty icon
        // path the stored URL stays, even if the object carries a new one.
        if (!TextUtils.isEmpty(friends.getFriendIconPath())) {
            values.put("friendRemoteImageUrl",
                    friends.getFriendRemoteImageUrl());
        }
        values.put("friendSex",
                friends.getFriendSex());
        values.put("friendType",
                friends.getFriendType());

        values.put("noticeFlag",
                friends.getNoticeFlag());
        values.put("status", friends.getStatus());
        values.put("updateTime",
                friends.getUpdateTime());

        //专长标签
        values.put(EmotionKeys.specialtyKey, FriendManager.joinSpecialtyLabels(friends.getSpecialtyList()));
        //门店标签认证信息
        values.put(EmotionKeys.certificationInfoKey, friends.getCertificationInfo());
        //店圆认证标识
        values.put(EmotionKeys.dianYuanCertificationFlagKey, friends.getDianYuanCertificationFlag());

        //员工标签
        values.put(EmotionKeys.lableListsKey, FriendManager.joinLableItems(friends.getLableItems()));
        // 群昵称
        values.put("data1",
                friends.getGroupNickName());
        // 员工认证信息
        values.put(EmotionKeys.certificationInfoListKey, FriendManager.joinCertifications(friends.getCertificationList()));
        return values;
    }

    /**
     * 将cursor转换成friends对象
     *
     * @param cursor
     * @return
     */
    private Friends cursorToFriends(Cursor cursor) {
        // Maps one cursor row to a Friends object by column name, so column order in the table
        // does not matter. The caller must position the cursor first. Integer columns read as null
        // come back as 0 through getInt.
        Friends friends = new Friends();
        friends.setFriendId(cursor.getString(cursor
                .getColumnIndex("friendId")));
        friends.setFriendName(cursor.getString(cursor
                .getColumnIndex("friendName")));
        friends.setFriendChar(cursor.getString(cursor
                .getColumnIndex("friendChar")));
        friends.setFriendAlias(cursor.getString(cursor
                .getColumnIndex("friendAlias")));
        friends.setFriendSex(cursor.getInt(cursor
                .getColumnIndex("friendSex")));
        friends.setFriendNote(cursor.getString(cursor
                .getColumnIndex("friendNote")));
        friends.setFriendType(cursor.getInt(cursor
                .getColumnIndex("friendType")));
        friends.setFriendPhone(cursor.getString(cursor
                .getColumnIndex("friendPhone")));
        friends.setFriendLocation(cursor.getString(cursor
                .getColumnIndex("friendLocation")));
        friends.setFriendIconPath(cursor.getString(cursor
                .getColumnIndex("friendIconPath")));
        friends.setFriendImagePath(cursor
                .getString(cursor
                        .getColumnIndex("friendImagePath")));
        friends.setFriendRemoteImageUrl(cursor
                .getString(cursor
                        .getColumnIndex("friendRemoteImageUrl")));
        friends.setFriendFrom(cursor.getInt(cursor
                .getColumnIndex("friendFrom")));
        // 好友通知标志
        friends.setNoticeFlag(cursor.getInt(cursor
                .getColumnIndex("noticeFlag")));
        friends.setStatus(cursor.getInt(cursor
                .getColumnIndex("status")));
        friends.setUpdateTime(cursor.getLong(cursor
                .getColumnIndex("updateTime")));

        //群内昵称  data1
        friends.setGroupNickName(cursor
                .getString(cursor
                        .getColumnIndex("data1")));

        //专长标签
        String val = cursor.getString(cursor
                .getColumnIndex(EmotionKeys.specialtyKey));
        // Specialty, label and certification lists are stored as comma-separated items, each item
        // id, a dash, then a name; null or empty text leaves the object's list unset.
        if (val != null && !val.equals("")) {
            friends.setSpecialtyList(parseSpecialtyList(val.split(",")));
        }
        //门店标签认证信息
        friends.setCertificationInfo(cursor
                .getString(cursor
                        .getColumnIndex(EmotionKeys.certificationInfoKey)));
        //店圆认证标识
        friends.setDianYuanCertificationFlag(cursor.getInt(cursor
                .getColumnIndex(EmotionKeys.dianYuanCertificationFlagKey)));

        //员工标签
        String lableList = cursor.getString(cursor
                .getColumnIndex(EmotionKeys.lableListsKey));
        // Same item format as the specialty column, but parsed by a helper that accepts items
        // without a name part.
        if (lableList != null && !lableList.equals("")) {
            friends.setLableItems(parseLableItems(lableList.split(",")));
        }

        // 设置员工认证信息
        String list = cursor.getString(cursor
                .getColumnIndex(EmotionKeys.certificationInfoListKey));
        // Staff certifications use the same item format, with the store code before the dash.
        if (list != null && ! list.equals("")){
            friends.setCertificationList(parseCertificationList(list.split(",")));
        }
        return friends;
    }

    /**
     * Turns items such as "12-Sales" and "34" into two labels: (id 12, name Sales) and (id 34, no
     * name). Only the first two dash-separated parts are read, so "5-a-b" gives id 5 and name "a".
     * An empty item gives an empty id.
     */
    private List<DynamicLable.DynamicLableItem> parseLableItems(String[] split) {
        List<DynamicLable.DynamicLableItem> lableItems = new ArrayList<DynamicLable.DynamicLableItem>();
        DynamicLable.DynamicLableItem lableItem = null;
        for (int i = 0; i < split.length; i++) {
            lableItem = new DynamicLable.DynamicLableItem();
            // With no dash, split returns the whole item as its only element, which becomes the
            // id.
            if (split[i].split("-").length < 2) {
                lableItem.setLableId(split[i].split("-")[0]);
            } else {
                lableItem.setLableId(split[i].split("-")[0]);
                lableItem.setLableName(split[i].split("-")[1]);
            }
            lableItems.add(lableItem);
        }
        return lableItems;

    }

    /**
     * Same parsing as parseLableItems, but it fills a store code and an auth name; "S01-Gold"
     * gives store code S01 and name Gold.
     */
    private List<CertificationBean> parseCertificationList(String[] split){
        List<CertificationBean> certificationBeans = new ArrayList<>();
        CertificationBean certificationBean = null;

        for (int i = 0; i < split.length; i++){

            certificationBean = new CertificationBean();
            if ( split[i].split("-").length < 2){

                certificationBean.setStoreCode(split[i].split("-")[0]);

            } else {

                certificationBean.setStoreCode(split[i].split("-")[0]);
                certificationBean.setAutheName(split[i].split("-")[1]);

            }


            certificationBeans.add(certificationBean);

        }

        return certificationBeans;
    }



    //特长标签
    private List<SpecialtyListBean> parseSpecialtyList(String[] split) {
        // Unlike the two helpers above, this reads the part after the dash with no length check,
        // so every stored item must have both an id and a name.
        List<SpecialtyListBean> specialtyList = new ArrayList<SpecialtyListBean>();
        SpecialtyListBean specialtyListBean = null;
        for (int i = 0; i < split.length; i++) {
            specialtyListBean = new SpecialtyListBean();
            specialtyListBean.setLabelId(split[i].split("-")[0]);
            specialtyListBean.setLabelName(split[i].split("-")[1]);
            specialtyList.add(specialtyListBean);
        }
        return specialtyList;
    }

    /**
     * 存储或更新好友
     */
    public synchronized int saveOrUpdateFriend(Friends friends) {
        // Counts rows with the id, then inserts or updates inside one transaction. The return
        // value is the new row id after an insert (or -1 if the insert fails), the number of rows
        // updated after an update, and -1 on any exception.
        SQLiteDatabase database = null;
        Cursor cursor = null;
        int result = 0;
        try {
            database = EntryDbHelper.getInstance().getSQLiteDatabase();
            database.beginTransaction();
            // 先查询是否存在
            cursor = database.rawQuery("SELECT count(friendId) FROM FriendsList WHERE friendId=?",
                    new String[]{friends.getFriendId()});
            // count() always returns exactly one row, so moveToFirst is enough before reading
            // column 0; the primary key keeps the value at 0 or 1.
            cursor.moveToFirst();

            if (cursor.getLong(0) == 0) {//不存在
                // 如果不存在，就insert
                result += database.insert("FriendsList", null,
                        toContentValues(friends, true));
            } else {//存在
                // 已存在，就直接更新
                result += database.update("FriendsList",
                        toContentValues(friends, true), "friendId=?", new String[]{friends.getFriendId()});
            }

            // 设定事务标志为成功,当结束事务时就会提交事务
            database.setTransactionSuccessful();
        } catch (Exception e) {
            // Any exception replaces the partial result, so callers can test for -1 to detect
            // failure.
            result = -1;
            LogUtil.logError(TAG, " Exception : " + e);
        } finally {
            // If setTransactionSuccessful was never reached, endTransaction rolls back; the
            // inTransaction check skips this when getSQLiteDatabase itself threw.
            if (database != null && database.inTransaction()) {
                database.endTransaction();
            }
            if (cursor != null) {
                cursor.close();
            }

            // Called in finally, after the transaction has ended and the cursor is closed,
            // whatever the outcome.
            EntryDbHelper.getInstance().free();
        }

        return result;
    }

    /**
     * 通过Id删除好友信息
     */
    public synchronized int deleteById(String id) {
        // Returns the number of rows deleted: 0 when the id is absent, 1 when present, -1 on
        // exception.
        int result = 0;
        try {
            result = EntryDbHelper.getInstance().getSQLiteDatabase().delete("FriendsList", "friendId=?", new String[]{id});
        } catch (Exception e) {
            result = -1;
            LogUtil.logError(TAG, " Exception : " + e);
        }
        return result;
    }

    /**
     * 通过id更新好友信息
     */
    public int updateFields(String friendID, Map<String, String> values) {
        // Copies only recognised column names into the update; unknown keys, and friendId,
        // friendType and friendFrom, are skipped. Values stay strings, and SQLite's INTEGER
        // affinity stores numeric text such as "1" as an integer.
        ContentValues vals = new ContentValues();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            String key = entry.getKey();
            String val = entry.getValue();
            if ("friendName".equals(key)) {
                vals.put("friendName", val);
            } else if ("friendAlias".equals(key)) {
                vals.put("friendAlias", val);
            } else if ("friendChar".equals(key)) {
                vals.put("friendChar", val);
            } else if ("friendSex".equals(key)) {
                // Passed as text, like noticeFlag, status and updateTime below; the column's
                // affinity converts it.
                vals.put("friendSex", val);
            } else if ("friendNote".equals(key)) {
                vals.put("friendNote", val);
            } else if ("friendPhone".equals(key)) {
                vals.put("friendPhone", val);
            } else if ("friendLocation".equals(key)) {
                vals.put("friendLocation", val);
            } else if ("friendIconPath".equals(key)) {
                vals.put("friendIconPath", val);
            } else if ("friendImagePath".equals(key)) {
                vals.put("friendImagePath", val);
            } else if ("friendRemoteImageUrl".equals(key)) {
                vals.put("friendRemoteImageUrl", val);
            } else if ("noticeFlag".equals(key)) {
                vals.put("noticeFlag", val);
            } else if ("status".equals(key)) {
                vals.put("status",val);
            } else if ("updateTime".equals(key)) {
                vals.put("updateTime",val);
            } else if ("data1".equals(key)) {
                vals.put("data1", val);
            } else if (EmotionKeys.specialtyKey.equals(key)) {
                vals.put(EmotionKeys.specialtyKey, val);
            } else if (EmotionKeys.certificationInfoKey.equals(key)) {
                vals.put(EmotionKeys.certificationInfoKey, val);
            } else if (EmotionKeys.dianYuanCertificationFlagKey.equals(key)) {
                vals.put(EmotionKeys.dianYuanCertificationFlagKey, val);
            } else if (EmotionKeys.lableListsKey.equals(key)) {
                vals.put(EmotionKeys.lableListsKey, val);
            } else if (EmotionKeys.certificationInfoListKey.equals(key)){
                vals.put(EmotionKeys.certificationInfoListKey, val);
            }
        }
        // No sort char is computed here, so changing friendAlias or friendName this way leaves
        // friendChar unchanged unless the map also carries friendChar.
        return updateFriendValues(friendID, vals);
    }

    /**
     * 通过ContentValue修改好友信息
     */
    private synchronized int updateFriendValues(String friendId, ContentValues vals) {
        // Shared by updateFields and updateFriendInfo; returns rows updated, 0 when the id is
        // absent, -1 on exception.
        int result = 0;
        try {
            result = EntryDbHelper.getInstance().getSQLiteDatabase().update("FriendsList", vals, "friendId=?", new String[]{friendId});
        } catch (Exception e) {
            result = -1;
            LogUtil.logError(TAG, " Exception : " + e);
        }
        return result;
    }

    /**
     * 通过类型删除好友信息
     */
    public synchronized int deleteByTypes(String[] idArray) {
        // Deletes by friendType, not by id. Each array value binds to one placeholder: {"0","2"}
        // builds "?,?", giving friendType IN (?,?).
        int result = 0;
        StringBuffer ids = new StringBuffer();
        for (String id : idArray) {
            ids.append("?").append(",");
        }
        // Removes the trailing comma added after the last placeholder.
        if (ids.length() > 1) {
            ids.deleteCharAt(ids.length() - 1);
        }
        try {
            result = EntryDbHelper.getInstance().getSQLiteDatabase().delete("FriendsList", "friendType IN (" + ids.toString() + ")", idArray);
        } catch (Exception e) {
            result = -1;
            LogUtil.logError(TAG, " Exception : " + e);
        }
        return result;
    }

    /**
     * Reads one column, named by the caller, for one friend. Returns "" when no row matches or on
     * error, and null when the stored value is null.
     */
    public String getFieldById(String id, String fields) {

        String res = "";

        Cursor cur = null;
        try {
            cur = EntryDbHelper.getInstance().getSQLiteDatabase().query("FriendsList", new String[] {fields}, "friendId=?", new String[]{id}, null, null, null);
            // Only the first row is read; the primary key allows at most one.
            if (cur != null && cur.getCount() > 0) {
                cur.moveToFirst();
                res = cur.getString(0);
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, " Exception : " + e);
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return res;
    }

    /**
     * 获取好友列表
     *
     * @param typeArray
     * @return
     */
    public List<Friends> getFriendsByTypes(String[] typeArray, String friendId) {
        // Loads friends whose type is in typeArray, optionally leaving out one id, sorted by
        // friendChar. For types {"0","1"} and id "u1", the query is IN (?,?) AND friendId != ?
        // with arguments ["0","1","u1"].
        List<Friends> list = new ArrayList<>();
        Cursor cur = null;
        // A null or empty type array returns an empty list without querying.
        if (typeArray != null && typeArray.length > 0) {
            List<String> args = new ArrayList<>();
            StringBuffer types = new StringBuffer();
            for (String type : typeArray) {
                types.append("?").append(",");
                args.add(type);
            }
            // Removes the trailing comma after the last placeholder.
            if (types.length() > 1) {
                types.deleteCharAt(types.length() - 1);
            }

            String sql = "SELECT * FROM FriendsList WHERE friendType IN (" + types.toString() + ")";

            // A null friendId adds no exclusion, so every matching row is returned.
            if (friendId != null) {
                sql += " AND friendId != ?";
                args.add(friendId);
            }

            // friendChar is the upper-cased pinyin from toContentValues, so this gives
            // alphabetical order by alias, or by name when there is no alias.
            sql += " ORDER BY friendChar ASC";

            try {
                cur = EntryDbHelper.getInstance().getSQLiteDatabase().rawQuery(sql, args.toArray(new String[0]));
                if (cur != null) {
                    while (cur.moveToNext()) {
                        // 将cursor转换成friends对象
                        Friends friend = cursorToFriends(cur);
                        list.add(friend);
                    }
                }
            } catch (Exception e) {
                LogUtil.logError(TAG, " Exception : " + e);
            } finally {
                if (cur != null) {
                    cur.close();
                }
            }
        }
        return list;
    }


    /**
     * 多条sql事务处理
     *
     * @param sqlList
     * @return
     */
    public synchronized boolean execSqlBatch(List<String> sqlList) {
        // Runs the statements in order in one transaction: either all are committed or, on the
        // first exception, none are.
        SQLiteDatabase database = null;
        // An empty list skips the database and still returns true.
        if (!ListUtils.isEmpty(sqlList)) {
            try {
                database = EntryDbHelper.getInstance()
                        .getSQLiteDatabase();
                database.beginTransaction();
                for (String sql : sqlList) {
                    database.execSQL(sql);
                }
                // 设定事务标志为成功,当结束事务时就会提交事务
                database.setTransactionSuccessful();
            } catch (Exception e) {
                LogUtil.logError(TAG, " Exception : " + e);
                // The return happens after finally runs, so the transaction is rolled back before
                // false reaches the caller.
                return false;
            } finally {
                // endTransaction without setTransactionSuccessful rolls back every statement
                // already executed in the batch.
                if (database != null && database.inTransaction()) {
                    database.endTransaction();
                }
            }
        }
        return true;
    }

    /**
     * 覆盖型替换单个好友实体
     */
    public synchronized long replaceFriend(Friends friend) {
        // Unlike update, SQLite REPLACE deletes the row with the same key and inserts a new one.
        // Columns not in the values, such as friendAlias when null, friendIconPath when empty,
        // isphotochange, data2 and data3, are reset to null. Returns the new row id, or -1 on
        // failure.
        long res = -1;
        try {
            res = EntryDbHelper.getInstance().getSQLiteDatabase().replace("FriendsList", null,
                    toContentValues(friend, true));
        } catch (Exception e) {
            LogUtil.logError(TAG, " Exception : " + e);
        }
        return res;
    }

    /**
     * 通过id获取好友详情
     */
    public Friends getFriendById(String id) {
        // Returns null when no row matches or on error, so callers must check for null.
        Friends friend = null;
        Cursor cur = null;
        try {
            cur = EntryDbHelper.getInstance().getSQLiteDatabase().query("FriendsList", null,
                    "friendId=?", new String[]{id}, null, null, null);
            if (cur != null && cur.getCount() > 0) {
                cur.moveToFirst();
                friend = cursorToFriends(cur);
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, " Exception : " + e);
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return friend;
    }

    /**
     * 查询所有好友ID列表
     */
    public Map<String, String> getAllFriendIds() {
        // Key and value are both the id; saveOrUpdateFriends uses only containsKey on this map to
        // choose insert or update.
        Map<String, String> ids = new HashMap<>();
        Cursor cur = null;
        try {
            cur = EntryDbHelper
                    .getInstance()
                    .getSQLiteDatabase()
                    .query("FriendsList",
                            new String[]{"friendId"}, null, null,
                            null, null, null);
            if (cur != null) {
                while (cur.moveToNext()) {
                    // Each id appears at most once because friendId is the primary key.
                    ids.put(cur.getString(0), cur.getString(0));
                }
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, " Exception : " + e);
        } finally {
            if (cur != null) {
                cur.close();
            }
            // Runs even on error, after the cursor is closed.
            EntryDbHelper.getInstance().free();
        }
        return ids;
    }

    /**
     * 判断IMAGE_URL是否更改
     */
    public boolean isImageUrlChanged(String id, String imageUrl) {
        // Compares a new remote image value with the stored one for a type-0 friend. Both values
        // are parsed as longs, and null or empty counts as "0". Returns true when there is no such
        // row. A positive new value returns true only when it differs from the stored one. A new
        // value of 0 or less returns true only when it equals the stored one.
        boolean res = false;
        Cursor cur = null;
        try {
            cur = EntryDbHelper
                    .getInstance()
                    .getSQLiteDatabase()
                    .query("FriendsList",
                            new String[]{"friendRemoteImageUrl"},
                            "friendType=0 AND friendId =?",
                            new String[]{id}, null, null, null);
            // The primary key allows at most one row, so the loop runs once.
            if (cur != null && cur.getCount() > 0) {
                String oldImageUrl = "";
                while (cur.moveToNext()) {
                    oldImageUrl = cur.getString(0);
                    // Example: stored null becomes "0"; with a new value "" (also "0"), both parse
                    // to 0 and the else branch below returns true.
                    if (oldImageUrl == null || oldImageUrl.equals("")) {
                        oldImageUrl = "0";
                    }
                    if (imageUrl == null || imageUrl.equals("")) {
                        imageUrl = "0";
                    }
                    // Example: stored "5", new "7": both positive and different, so true. Stored
                    // "5", new "5": false.
                    if (Long.parseLong(imageUrl) > 0) {
                        if (Long.parseLong(imageUrl) != Long
                                .parseLong(oldImageUrl)) {
                            res = true;
                        }
                    } else {
                        // Example: stored "5", new "": the new value parses to 0, which does not
                        // equal 5, so false.
                        if (Long.parseLong(imageUrl) == Long
                                .parseLong(oldImageUrl)) {
                            res = true;
                        }
                    }
                }
            } else {
                // No type-0 row with this id: reported as changed.
                res = true;
            }
        } catch (Exception e) {
            // Text that is not a number raises NumberFormatException. It is logged here, and res
            // keeps its value from before, false unless already set.
            LogUtil.logError(TAG, " Exception : " + e);
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return res;
    }

    /**
     * 存储或更新好友
     */
    public synchronized boolean saveOrUpdateFriends(List<Friends> list) {
        // Saves a list in one transaction, choosing update or insert per item by looking up the id
        // set read at the start. A negative result from insert throws, which rolls back the whole
        // list and returns false.
        boolean result = false;
        // Read before the transaction starts. An id that appears twice in the list is inserted the
        // first time and fails the second time, which rolls back the batch.
        Map<String, String> dbList = getAllFriendIds();
        SQLiteDatabase database = null;
        try {
            database = EntryDbHelper.getInstance().getSQLiteDatabase();
            database.beginTransaction();
            boolean flag;
            long count = 0;
            for (Friends friends : list) {
                flag = dbList.containsKey(friends.getFriendId());
                if (flag) {
                    // An update returns the number of rows changed and an insert returns the new
                    // row id, so count compares two different kinds of value.
                    count = database.update("FriendsList", toContentValues(friends, true),
                            "friendId=?", new String[]{friends.getFriendId()});
                } else {
                    count = database.insert("FriendsList", null, toContentValues(friends, true));
                }
                // Insert gives -1 on failure; update never gives a negative count, so this check
                // catches only failed inserts.
                if (count < 0) {
                    throw new Exception("好友保存或更新失败[FriendId:" + friends.getFriendId() + "]");
                }
            }

            // 以最后一条的保存结果为准
            result = count > 0;

            database.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.logThrowable2(TAG, e);
        } finally {
            if (database != null && database.inTransaction()) {
                database.endTransaction();
            }
            EntryDbHelper.getInstance().free();
        }

        return result;
    }

    /**
     * Passes isDb false so a friendFrom of 0 is left out. A null alias and an empty icon path are
     * also left out, and all other columns are overwritten even when their values are null.
     * Returns rows updated, or -1.
     */
    public synchronized int updateFriendInfo(Friends friends) {
        return updateFriendValues(friends.getFriendId(), toContentValues(friends, false));
    }

    /**
     * 查询最近更新的好友
     */
    public long getLatestUpdateTime() {
        // Returns the largest updateTime among friends other than the logged-in account, or 0 when
        // there are none or on error.
        long res = 0l;
        Cursor cur = null;
        try {
            // The query sorts newest first, so the first row holds the maximum.
            cur = EntryDbHelper
                    .getInstance()
                    .getSQLiteDatabase()
                    .query("FriendsList", new String[]{"updateTime"},
                            "friendId != ?",
                            new String[]{UserSessionManager.getInstance().getAccountId()}, null,
                            null, "updateTime DESC");
            if (cur != null && cur.getCount() > 0) {
                cur.moveToFirst();
                res = cur.getLong(0);
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, " Exception : " + e);
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return res;
    }

    /**
     * 通过名称获取好友
     */
    public Friends getFriendByName(String name) {
        // friendName is not unique and there is no ORDER BY, so when several rows share a name,
        // which one comes back is not fixed. Returns null when there is no match.
        Friends friend = null;
        Cursor cursor = null;
        try {
            cursor = EntryDbHelper.getInstance().getSQLiteDatabase().query(
                    "FriendsList", null,
                    "friendName=?", new String[]{name},
                    null, null, null);
            // getCount is checked before moveToFirst so an empty result gives null instead of a
            // read on an empty cursor.
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    friend = cursorToFriends(cursor);
                }
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, " Exception : " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return friend;
    }

    /**
     * 刷新数据库中好友拼音首字母
     */
    public void updateFriendChars(List<Friends> list) {

        // Recomputes friendChar for each friend with the same alias-or-name rule as
        // toContentValues, in one transaction. Ids not in the table update nothing.
        SQLiteDatabase database = null;
        try {
            database = EntryDbHelper.getInstance().getSQLiteDatabase();
            database.beginTransaction();

            // 更新每一个好友的拼音签名
            for (Friends friends : list) {
                ContentValues cv = new ContentValues();
                if (!TextUtils.isEmpty(friends.getFriendAlias())) {
                    cv.put("friendChar", PinYinUtil.toPinyin(
                            friends.getFriendAlias()).toUpperCase());
                } else {
                    cv.put("friendChar", PinYinUtil.toPinyin(
                            friends.getFriendName()).toUpperCase());
                }
                database.update("FriendsList", cv, "friendId=?", new String[]{friends.getFriendId()});
            }

            database.setTransactionSuccessful();
        } catch (Exception e) {
            // Any exception rolls back every update in the batch; it is only printed, and the
            // caller gets no result.
            e.printStackTrace();
        } finally {
            if (database != null && database.inTransaction()) {
                database.endTransaction();
            }
        }
    }

    /**
     * 查询好友是否存在
     */
    public long countById(String id) {
        // Returns 0 or 1 because friendId is the primary key, and -1 on error.
        long count = -1;
        Cursor cur = null;
        try {
            cur = EntryDbHelper.getInstance().getSQLiteDatabase().rawQuery("SELECT count(friendId) FROM FriendsList WHERE friendId=?", new String[]{id});
            cur.moveToFirst();
            count = cur.getLong(0);
        } catch (Exception e) {
            LogUtil.logError(TAG, " Exception : " + e);
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return count;
    }

    public List<Friends> getFriendsByIds(List<String> idList) {
        // Loads all rows whose id is in idList. Rows come back in the order SQLite returns them,
        // not in list order, and a repeated id gives one row. An empty list returns an empty
        // result without querying.
        Cursor cur = null;
        List<Friends> friends = new ArrayList<>();
        if (!ListUtils.isEmpty(idList)) {
            StringBuilder builder = new StringBuilder();
            for (String s : idList) {
                builder.append("?").append(",");
            }
            if (builder.length() > 1) {
                builder.deleteCharAt(builder.length() - 1);
            }
            // One placeholder per id: three ids give IN(?,?,?), and the list is bound as the
            // arguments in the same order.
            String sql = "SELECT * FROM FriendsList WHERE friendId IN(" + builder.toString() + ")";
            try {
                cur = EntryDbHelper.getInstance().getSQLiteDatabase().rawQuery(sql, idList.toArray(new String[0]));
                if (cur != null) {
                    while (cur.moveToNext()) {
                        Friends friend = cursorToFriends(cur);
                        friends.add(friend);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cur != null) {
                    cur.close();
                }
            }
        }
        return friends;
    }
}
