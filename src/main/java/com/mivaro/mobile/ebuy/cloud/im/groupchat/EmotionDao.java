/*
 * Stores the emoticons of each emoji pack as rows of one SQLCipher table, reached through the
 * shared database from EntryDbHelper. A single instance is handed out by getInstance. saveEmotions
 * writes a pack's emoticons, but only when hasEmotions finds no row yet for that pack id.
 * getEmotions reads them back as Emotion objects. CREATE_TABLE_SQL holds the schema text; this
 * class never runs it itself.
 */
package com.mivaro.mobile.ebuy.cloud.im.groupchat;

import android.content.ContentValues;
import android.database.Cursor;

import com.mivaro.mobile.ebuy.cloud.db.EntryDbHelper;
import com.mivaro.mobile.ebuy.cloud.im.model.Emotion;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 表情操作Dao
 */

public class EmotionDao {

    /**
     * The shared instance is public but is only assigned inside getInstance.
     */
    public static EmotionDao instance;

    private static final String EMOTION_TABLE_NAME = "emotion_table_name";
    /**
     * 自增id
     */
    private static final String ID_EMOTION_KEY = "id";
    /**
     * Column names used both when writing and when reading rows. Each emoticon row is tied to its
     * pack through the emojiPackageId column.
     */
    private static final String EMOJI_PACKAGE_ID = "emojiPackageId";
    private static final String EMOJI_ID = "emojiId";
    private static final String EMOTION_NAME = "emotionName";
    private static final String EMOJI_FILE_NAME = "emojiFileName";
    private static final String EMOJI_SINK_IMAGE = "emojiSinkImage";

    /**
     * 暂留字段
     */
    private static final String DATA1 = "data1";
    private static final String DATA2 = "data2";
    private static final String DATA3 = "data3";

    /**
     * Builds an autoincrement id plus eight char(n) columns. SQLite does not enforce those
     * lengths, so longer strings are still stored.
     */
    public static final String CREATE_TABLE_SQL = String.format(
            "CREATE TABLE IF NOT EXISTS %s " +
                    "(%s integer PRIMARY KEY AUTOINCREMENT," +
                    "%s char(32)," +
                    "%s char(80)," +
                    "%s char(32)," +
                    "%s char(32)," +
                    "%s char(80)," +
                    "%s char(32)," +
                    "%s char(32)," +
                    "%s char(32))"
            ,
            EMOTION_TABLE_NAME,
            ID_EMOTION_KEY,
            EMOJI_PACKAGE_ID,
            EMOJI_ID,
            EMOTION_NAME,
            EMOJI_FILE_NAME,
            EMOJI_SINK_IMAGE,
            DATA1,
            DATA2,
            DATA3);

    private EmotionDao() {
    }

    /**
     * Synchronized, so concurrent first calls cannot create two instances.
     */
    public static synchronized EmotionDao getInstance() {
        if (instance == null) {
            instance = new EmotionDao();
        }
        return instance;
    }


    /**
     * 插入表情
     */
    public void saveEmotions(List<Emotion> emotions, String packetId) {
        // Returns early for a null list, for a pack that already has at least one stored row, or
        // for an empty list. Because of the second check, a pack is written only once, and a later
        // call with more emoticons for the same pack adds nothing.
        if (emotions == null || hasEmotions(packetId) || emotions.isEmpty()) {
            return;
        }
        SQLiteDatabase sqLiteDatabase = EntryDbHelper.getInstance().getSQLiteDatabase();
        // All rows of the pack go through one transaction, so they are committed together.
        sqLiteDatabase.beginTransaction();
        try {
            for (Emotion emotion : emotions) {
                ContentValues values = new ContentValues();
                // Every row takes the pack id from the argument, not from the Emotion object.
                values.put(EMOJI_PACKAGE_ID, packetId);
                values.put(EMOJI_ID, emotion.getEmojiId());
                values.put(EMOTION_NAME, emotion.getEmotionName());
                values.put(EMOJI_FILE_NAME, emotion.getEmojiFileName());
                values.put(EMOJI_SINK_IMAGE, emotion.getEmojiSinkImage());
                // The spare columns are filled with empty strings rather than left null.
                values.put(DATA1, "");
                values.put(DATA2, "");
                values.put(DATA3, "");
                sqLiteDatabase.insert(EMOTION_TABLE_NAME, null, values);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
        }
    }


    /**
     * 查询是否该表情包下的表情已存在于表中
     */
    public boolean hasEmotions(String emojiPackageId) {
        SQLiteDatabase sqLiteDatabase = EntryDbHelper.getInstance().getSQLiteDatabase();
        Cursor cursor = null;
        try {
            // Selects rows whose package id matches. The first row found is enough to answer true.
            cursor = sqLiteDatabase.query(EMOTION_TABLE_NAME,
                    new String[]{EMOJI_PACKAGE_ID, EMOJI_ID, EMOTION_NAME, EMOJI_FILE_NAME,
                            EMOJI_SINK_IMAGE}, EMOJI_PACKAGE_ID + "=?", new String[]{emojiPackageId}, null,
                    null, null);
            if (cursor == null)
                return false;
            if (cursor.moveToNext()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(null != cursor) {
                cursor.close();
            }
        }
        // Also reached when the query throws, so a database error reads as "no emoticons stored".
        return false;
    }

    /**
     * 获取表情表中emojiPackageId为指定值的所有记录（表情）
     */
    public List<Emotion> getEmotions(String emojiPackageId) {
        // Maps each matching row to a new Emotion. The pack id is read back from the row itself.
        SQLiteDatabase sqLiteDatabase = EntryDbHelper.getInstance().getSQLiteDatabase();
        List<Emotion> lists = new ArrayList<Emotion>();
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.query(EMOTION_TABLE_NAME,
                    new String[]{EMOJI_PACKAGE_ID, EMOJI_ID, EMOTION_NAME, EMOJI_FILE_NAME,
                            EMOJI_SINK_IMAGE}, EMOJI_PACKAGE_ID + "=?", new String[]{emojiPackageId}, null,
                    null, null);
            if (cursor == null)
                return lists;
            // Column indexes are looked up by name, so the order of the requested columns does not
            // matter.
            while (cursor.moveToNext()) {
                int index_1 = cursor.getColumnIndex(EMOJI_PACKAGE_ID);
                int index_2 = cursor.getColumnIndex(EMOJI_ID);
                int index_3 = cursor.getColumnIndex(EMOTION_NAME);
                int index_4 = cursor.getColumnIndex(EMOJI_FILE_NAME);
                int index_5 = cursor.getColumnIndex(EMOJI_SINK_IMAGE);

                Emotion emotion = new Emotion();
                emotion.setEmojiPackageId(cursor.getString(index_1));
                emotion.setEmojiId(cursor.getString(index_2));
                emotion.setEmotionName(cursor.getString(index_3));
                emotion.setEmojiFileName(cursor.getString(index_4));
                emotion.setEmojiSinkImage(cursor.getString(index_5));

                lists.add(emotion);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(null != cursor) {
                cursor.close();
            }
        }

        // Returns an empty list when nothing matches or the query fails, never null.
        return lists;
    }

}
