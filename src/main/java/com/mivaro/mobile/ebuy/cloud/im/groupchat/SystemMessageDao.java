/*
 * Records system-message packet ids in a table of the shared database from EntryDbHelper, so later
 * code can ask whether a packet id has been seen. A single instance is handed out by getInstance.
 * insertSystemMessage adds one row per call, and hasPacketId checks for any row with that id. The
 * packet-id column is not unique, so calling insertSystemMessage twice with the same id stores two
 * rows; hasPacketId still answers true.
 */
package com.mivaro.mobile.ebuy.cloud.im.groupchat;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.db.EntryDbHelper;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 系统消息操作dao
 */

public class SystemMessageDao {
    /**
     * Assigned only inside the synchronized getInstance.
     */
    private static SystemMessageDao instance;
    /**
     * 数据库系统消息表名
     */
    private static final String TABLE_NAME = "system_message";
    /**
     * 自增id
     */
    private static final String KEY_ID = "id";
    /**
     * packetid
     */
    private static final String KEY_PACKET_ID = "packetid";
    /**
     * 冗余
     */
    private static final String KEY_DATA1 = "data1";
    /**
     * 冗余
     */
    private static final String KEY_DATA2 = "data2";
    /**
     * 冗余
     */
    private static final String KEY_DATA3 = "data3";
    /**
     * 冗余
     */
    private static final String KEY_DATA4 = "data4";
    /**
     * 冗余
     */
    private static final String KEY_DATA5 = "data5";
    /**
     * 冗余
     */
    private static final String KEY_DATA6 = "data6";
    /**
     * 冗余
     */
    private static final String KEY_DATA7 = "data7";
    /**
     * 冗余
     */
    private static final String KEY_DATA8 = "data8";

    /**
     * 系统消息表
     */
    public static final String CREATE_TABLE_SQL = String.format(
            "CREATE TABLE IF NOT EXISTS %s " +
                    "(%s integer PRIMARY KEY AUTOINCREMENT," +
                    "%s char(80)," +
                    "%s char(32)," +
                    "%s char(32)," +
                    "%s char(32)," +
                    "%s char(80)," +
                    "%s char(32)," +
                    "%s char(32)," +
                    "%s char(32)," +
                    "%s char(32))"
            ,
            TABLE_NAME,
            KEY_ID,
            KEY_PACKET_ID,
            KEY_DATA1,
            KEY_DATA2,
            KEY_DATA3,
            KEY_DATA4,
            KEY_DATA5,
            KEY_DATA6,
            KEY_DATA7,
            KEY_DATA8);

    private SystemMessageDao() {
    }

    /**
     * Synchronized, so concurrent first calls share one instance.
     */
    public static synchronized SystemMessageDao getInstance() {
        if (instance == null) {
            instance = new SystemMessageDao();
        }
        return instance;
    }

    /**
     *  插入系统消息packetId
     */
    public synchronized boolean insertSystemMessage(final String packetId) {
        // The method is synchronized on the instance, so two inserts through it never overlap. It
        // returns true only when the insert yields a positive row id; empty input or any exception
        // gives false.
        boolean isInsert = false;
        try {

            // A null or empty packet id is refused before the database is touched.
            if(TextUtils.isEmpty(packetId)) {
                return false;
            }
            SQLiteDatabase sqLiteDatabase = EntryDbHelper.getInstance().getSQLiteDatabase();
            ContentValues values = new ContentValues();

            values.put(KEY_PACKET_ID, packetId);
            // All eight spare columns are filled with empty strings rather than left null.
            values.put(KEY_DATA1, "");
            values.put(KEY_DATA2, "");
            values.put(KEY_DATA3, "");
            values.put(KEY_DATA4, "");
            values.put(KEY_DATA5, "");
            values.put(KEY_DATA6, "");
            values.put(KEY_DATA7, "");
            values.put(KEY_DATA8, "");
            // insert returns the new row id, or -1 when the row was not written, so only a
            // positive value counts as success.
            if (sqLiteDatabase.insert(TABLE_NAME, null, values) > 0) {
                isInsert = true;
            }
        } catch (Exception e) {

        }


        return isInsert;
    }

    /**
     *  根据packetid查询系统消息
     */
    public boolean hasPacketId(String packetId) {
        SQLiteDatabase sqLiteDatabase = EntryDbHelper.getInstance().getSQLiteDatabase();
        Cursor cursor = null;
        try {
            // Fetches only the packet-id column for matching rows. A count above zero means at
            // least one copy is stored.
            cursor = sqLiteDatabase.query(TABLE_NAME,
                    new String[]{KEY_PACKET_ID}, KEY_PACKET_ID + "=?", new String[]{packetId}, null,
                    null, null);
            if (cursor == null) {
                return false;
            }
            if (cursor != null && cursor.getCount() > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(null != cursor) {
                cursor.close();
            }
        }
        // Also reached when the query throws, so an error reads as "not seen".
        return false;
    }
}
