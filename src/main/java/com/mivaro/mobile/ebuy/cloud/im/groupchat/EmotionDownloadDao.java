/*
 * Keeps one row per downloaded emoticon pack, keyed by a unique, non-null pack id, in a table of
 * the shared database from EntryDbHelper. syncDetails takes the remote list of packs and splits it
 * against queryAll's local rows into inserts, updates and deletes. It then applies them in one
 * transaction through insertDetail, updateDetail and deleteDetail, which take the database as a
 * parameter so they can run inside that transaction. Single-row callers use insertDetail,
 * deleteByPacketId and updateOrderId instead, and these run outside any transaction.
 */
package com.mivaro.mobile.ebuy.cloud.im.groupchat;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.db.EntryDbHelper;
import com.mivaro.mobile.ebuy.cloud.im.model.EmotionShopDetail;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 表情下载表
 */

public class EmotionDownloadDao {
    public static EmotionDownloadDao instance;

    private static final String ID = "id";
    /**
     * The table name is spelled as it is stored, so it must stay unchanged to keep matching
     * existing databases.
     */
    private static final String TABLE_NAME = "emotion_donwload_table";
    public static final String EMOJI_PACKET_ID = "emojiPacketId";
    private static final String EMOJI_COM_ID = "emojiComId";
    private static final String EMOJI_PACKET_ICON = "emojiPacketIcon";
    private static final String EMOJI_PACKET_NAME = "emojiPacketName";
    /**
     * The index and order-id constants map to column names that differ from the constant names.
     * The index column is declared integer, while the order id is stored as text.
     */
    private static final String EMOJI_INDEX = "emotion_index";
    private static final String ORDER_ID = "emotion_order_id";
    private static final String EMOJI_PACKAGE_FILE = "emojiPackageFile";
    /**
     * DATA1 holds the pack's overdue value: it is written from getOverdue and read back through
     * setOverdue.
     */
    private static final String DATA1 = "data1";
    private static final String DATA2 = "data2";
    private static final String DATA3 = "data3";

    /**
     * The pack-id column is unique and not null, so inserting a pack id that is already stored is
     * rejected by the database.
     */
    public static final String CREATE_TABLE_SQL = String.format(
            "CREATE TABLE IF NOT EXISTS %s " +
                    "(%s integer PRIMARY KEY AUTOINCREMENT," +
                    "%s TEXT unique not null," +
                    "%s TEXT," +
                    "%s TEXT," +
                    "%s TEXT," +
                    "%s TEXT," +
                    "%s TEXT," +
                    "%s integer," +
                    "%s TEXT," +
                    "%s TEXT," +
                    "%s TEXT)"
            ,
            TABLE_NAME,
            ID,
            EMOJI_PACKET_ID,
            EMOJI_COM_ID,
            EMOJI_PACKET_ICON,
            EMOJI_PACKET_NAME,
            EMOJI_PACKAGE_FILE,
            ORDER_ID,
            EMOJI_INDEX,
            DATA1,
            DATA2,
            DATA3);

    private EmotionDownloadDao() {
    }

    public static synchronized EmotionDownloadDao getInstance() {
        if (instance == null) {
            instance = new EmotionDownloadDao();
        }
        return instance;
    }

    /**
     * 插入表情下载信息
     *
     */
    public void insertDetail(EmotionShopDetail detail) {
        // Writes one pack outside any transaction. Errors, such as a non-numeric index failing
        // parseInt, are printed and not passed on.
        SQLiteDatabase sqLiteDatabase = EntryDbHelper.getInstance().getSQLiteDatabase();
        try {
            insertDetail(sqLiteDatabase, detail);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除指定表情包数据
     *
     * @param emojiPacketId 表情包id
     */
    public void deleteByPacketId(String emojiPacketId) {
        SQLiteDatabase sqLiteDatabase = EntryDbHelper.getInstance().getSQLiteDatabase();
        // Unlike insertDetail, this has no catch, so any database exception reaches the caller.
        deleteDetail(sqLiteDatabase, emojiPacketId);
    }

    /**
     * 更新表情包orderId
     */
    public void updateOrderId(String emojiComId, String orderId) {
        ContentValues values = new ContentValues();
        values.put(ORDER_ID, orderId);
        // Matches on the com id rather than the pack id, so every row sharing that com id gets the
        // new order id.
        EntryDbHelper.getInstance().getSQLiteDatabase().update(TABLE_NAME, values,  EMOJI_COM_ID + " = ?", new String[]{emojiComId});

    }

    /**
     * 同步表情下载数据
     *
     * @param details 表情详情数据
     */
    public void syncDetails(List<EmotionShopDetail> details) {
        // Classifies by pack id. Example: local {A, B} and remote {B, C} give update B, insert C,
        // delete A. The details list and every remote pack id must be non-null, because equals is
        // called on the remote id. The nested scans cost local size times remote size comparisons.
        List<EmotionShopDetail> localDetails = queryAll();
        List<EmotionShopDetail> insertList = new ArrayList<EmotionShopDetail>();
        List<EmotionShopDetail> deleteList = new ArrayList<EmotionShopDetail>();
        List<EmotionShopDetail> updateList = new ArrayList<EmotionShopDetail>();
        for (int i = 0; i < details.size(); i++) {
            EmotionShopDetail remoteDetail = details.get(i);
            String remotePacketId = remoteDetail.getEmojiPacketId();
            boolean isLocalExist = false;
            for (int j = 0; j < localDetails.size(); j++) {
                String emojiPacketId = localDetails.get(j).getEmojiPacketId();
                if(remotePacketId.equals(emojiPacketId)) {
                    isLocalExist = true;
                    break;
                }
            }
            if(isLocalExist) {
                updateList.add(remoteDetail);
            }else {
                insertList.add(remoteDetail);
            }
        }


        // A second pass finds local packs missing from the remote list. These are the only ones
        // deleted.
        for (int i = 0; i < localDetails.size(); i++) {
            EmotionShopDetail localDetail = localDetails.get(i);
            String localPacketId = localDetail.getEmojiPacketId();
            boolean isRemoteExist = false;
            for (int j = 0; j < details.size(); j++) {
                String emojiPacketId = details.get(j).getEmojiPacketId();
                if(localPacketId.equals(emojiPacketId)) {
                    isRemoteExist = true;
                    break;
                }
            }
            if(!isRemoteExist) {
                deleteList.add(localDetail);
            }

        }

        SQLiteDatabase sqLiteDatabase = EntryDbHelper.getInstance().getSQLiteDatabase();
        // setTransactionSuccessful is reached only when every delete, update and insert has run.
        // If any step throws, for example parseInt on a null index, endTransaction rolls back the
        // whole sync.
        sqLiteDatabase.beginTransaction();
        try {
            // Deletes run first, then updates, then inserts. The three lists hold disjoint pack
            // ids, so each row is touched once.
            if(deleteList.size() > 0) {
                for (int i = 0; i < deleteList.size(); i++) {
                    deleteDetail(sqLiteDatabase, deleteList.get(i).getEmojiPacketId());
                }
            }

            if(updateList.size() > 0) {
                for (int i = 0; i < updateList.size(); i++) {
                    updateDetail(sqLiteDatabase, updateList.get(i));
                }
            }

            if(insertList.size() > 0) {
                for (int i = 0; i < insertList.size(); i++) {
                    insertDetail(sqLiteDatabase, insertList.get(i));
                }
            }

            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqLiteDatabase.endTransaction();

        }

    }

    /**
     * 查询所有表情包下载数据
     *
     * @return 表情下载数据
     */
    public List<EmotionShopDetail> queryAll() {
        List<EmotionShopDetail> details = new ArrayList<EmotionShopDetail>();
        // Orders by autoincrement id, descending, so the most recently inserted packs come first.
        String sql = String.format("select * from %s order by %s desc", TABLE_NAME, ID);
        Cursor cursor = null;
        try {
            cursor = EntryDbHelper.getInstance().getSQLiteDatabase().rawQuery(sql, new String[0]);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    EmotionShopDetail detail = new EmotionShopDetail();
                    // Logs each row's id as it is read.
                    LogUtil.logInfo("ID",cursor.getString(cursor.getColumnIndex(ID)));
                    detail.setEmojiPacketId(cursor.getString(cursor.getColumnIndex(EMOJI_PACKET_ID)));
                    detail.setEmojiComId(cursor.getString(cursor.getColumnIndex(EMOJI_COM_ID)));
                    detail.setEmojiPacketIcon(cursor.getString(cursor.getColumnIndex(EMOJI_PACKET_ICON)));
                    // The index is read as an int and turned back into text. A NULL column reads
                    // as 0, giving "0".
                    detail.setEmojiIndex(String.valueOf(cursor.getInt(cursor.getColumnIndex(EMOJI_INDEX))));
                    detail.setEmojiPacketName(cursor.getString(cursor.getColumnIndex(EMOJI_PACKET_NAME)));
                    detail.setEmojiPackageFile(cursor.getString(cursor.getColumnIndex(EMOJI_PACKAGE_FILE)));
                    detail.setEmojiOrderId(cursor.getString(cursor.getColumnIndex(ORDER_ID)));
                    detail.setOverdue(cursor.getString(cursor.getColumnIndex(DATA1)));
                    details.add(detail);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(null != cursor) {
                cursor.close();
            }
        }
        return details;
    }


    /**
     * Skips a null detail or one with an empty pack id. The pack id is only the match key and is
     * never rewritten.
     */
    public void updateDetail(SQLiteDatabase sqLiteDatabase, EmotionShopDetail detail) {
        if(detail != null && !TextUtils.isEmpty(detail.getEmojiPacketId())) {
            ContentValues values = new ContentValues();
            values.put(EMOJI_COM_ID, detail.getEmojiComId());
            values.put(EMOJI_PACKET_ICON, detail.getEmojiPacketIcon());
            values.put(EMOJI_PACKET_NAME, detail.getEmojiPacketName());
            // parseInt throws on a null or non-numeric index: "3" stores 3, while "" throws and
            // skips the write.
            values.put(EMOJI_INDEX, Integer.parseInt(detail.getEmojiIndex()));
            values.put(EMOJI_PACKAGE_FILE, detail.getEmojiPackageFile());
            values.put(ORDER_ID, detail.getEmojiOrderId());
            values.put(DATA1, detail.getOverdue());
            sqLiteDatabase.update(TABLE_NAME, values, EMOJI_PACKET_ID + " =?", new String[]{detail.getEmojiPacketId()});
        }
    }

    /**
     * 根据package id删除表情下载信息
     */
    public void deleteDetail(SQLiteDatabase sqLiteDatabase, String emojiPacketId) {
        // Removes the row with this pack id. If nothing matches, nothing is deleted.
        sqLiteDatabase.delete(TABLE_NAME, EMOJI_PACKET_ID + " = ?", new String[]{emojiPacketId});
    }

    /**
     * 插入表情下载信息
     */
    public void insertDetail(SQLiteDatabase sqLiteDatabase, EmotionShopDetail detail) {
        // Uses the same guard and column mapping as updateDetail, with the pack id added as a
        // stored value.
        if(detail != null && !TextUtils.isEmpty(detail.getEmojiPacketId())) {
            ContentValues values = new ContentValues();
            values.put(EMOJI_PACKET_ID, detail.getEmojiPacketId());
            values.put(EMOJI_COM_ID, detail.getEmojiComId());
            values.put(EMOJI_PACKET_ICON, detail.getEmojiPacketIcon());
            values.put(EMOJI_PACKET_NAME, detail.getEmojiPacketName());
            values.put(EMOJI_INDEX, Integer.parseInt(detail.getEmojiIndex()));
            values.put(EMOJI_PACKAGE_FILE, detail.getEmojiPackageFile());
            values.put(ORDER_ID, detail.getEmojiOrderId());
            values.put(DATA1, detail.getOverdue());
            sqLiteDatabase.insert(TABLE_NAME, null, values);
        }
    }
}
