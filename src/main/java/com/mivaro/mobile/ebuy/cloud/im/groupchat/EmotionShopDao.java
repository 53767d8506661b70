/*
 * Keeps a local SQLCipher table of emoticon-shop packages, one row per packet id, and maps those
 * rows to and from EmotionShopDetail objects. The save methods upsert a batch inside one
 * transaction, using isExist to choose between update and insert. The narrower update methods
 * change a few columns on rows matched by component id or packet id. The readers return one detail
 * by component id, all rows, or only the rows that have a component id, a title image and a
 * package file. Each method obtains the database from EntryDbHelper except updateTitleImg, which
 * uses the handle its caller passes in so it can run inside that caller's transaction.
 */
package com.mivaro.mobile.ebuy.cloud.im.groupchat;

import android.content.ContentValues;
import android.database.Cursor;

import com.mivaro.mobile.ebuy.cloud.db.EntryDbHelper;
import com.mivaro.mobile.ebuy.cloud.im.model.EmotionShopDetail;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class EmotionShopDao {
    /**
     * Holds the lazily created single instance; it stays null until getInstance is first called.
     */
    public static EmotionShopDao instance;

    /**
     * Every query, update, insert and delete in this class targets this one table.
     */
    public static final String TABLE_NAME = "emotionshopdetail_table_name";

    /**
     * In the create statement below, this column is an autoincrement integer key and every other
     * column is declared as char(N). Nothing here reads the id back. The table has no unique
     * constraint on the packet id, so the save methods keep one row per packet id by checking
     * isExist before inserting.
     */
    public static final String ID = "id";
    public static final String EMOJI_PACKET_ID = "emojiPacketId";
    public static final String EMOJI_COMM_ID = "emojiComId";
    public static final String EMOJI_PACKET_ICON = "emojiPacketIcon";
    public static final String EMOJI_TITLE_IMG = "emojiTitleImg";
    public static final String EMOJI_PACKET_NAME = "emojiPacketName";
    public static final String EMOJI_PACKAGE_FILE = "emojiPackageFile";
    public static final String EMOJI_PACKET_EXPLAIN = "emojiPacketExplain";
    public static final String EMOJI_PACKET_PRICE = "emojiPacketPrice";
    public static final String EMOJI_PAY_STATUS = "emojiPayStatus";
    public static final String EMOJI_IS_RECOMMEND = "emojiIsRecommend";
    public static final String EMOJI_USER_TIMER_LIMIT = "emojiuseTimerLimit";
    public static final String EMOJI_TYPE = "emojiType";
    public static final String EMOJI_DOWN_STATUS = "emojiDownStatus";
    public static final String EMOJI_IS_IMAGETYPE = "emojiIsImageType";
    public static final String EMOJI_LOCAL_STATUS = "emojiLocalStatus";
    /**
     * Only updateByComId writes this column; rows inserted by the save methods leave it NULL until
     * such an update runs.
     */
    public static final String EMOJI_VALID_VALUE = "emojivalidValue";
    // data1 : 是否过期
    public static final String DATA1 = "data1";
    // 数据2 : 是否上架
    public static final String DATA2 = "data2";
    /**
     * Both save methods set this column to an empty string on every write, which overwrites any
     * earlier value; no reader here selects it.
     */
    public static final String DATA3 = "data3";

    /**
     * 创建表语句
     */
    public static final String createTableSql = String.format("CREATE TABLE IF NOT EXISTS %s (%s integer PRIMARY KEY AUTOINCREMENT,%s char(32),%s char(80),%s char(32),%s char(32),%s char(80),%s char(32),%s char(32),%s char(32),%s char(32),%s char(32),%s char(32),%s char(32),%s char(32),%s char(32),%s char(32),%s char(32),%s char(32),%s char(32),%s char(32))",
            TABLE_NAME, ID, EMOJI_PACKET_ID, EMOJI_COMM_ID, EMOJI_PACKET_ICON,EMOJI_TITLE_IMG,EMOJI_PACKET_NAME,EMOJI_PACKAGE_FILE, EMOJI_PACKET_EXPLAIN, EMOJI_PACKET_PRICE, EMOJI_PAY_STATUS,
            EMOJI_IS_RECOMMEND, EMOJI_USER_TIMER_LIMIT, EMOJI_TYPE, EMOJI_DOWN_STATUS, EMOJI_IS_IMAGETYPE, EMOJI_LOCAL_STATUS,EMOJI_VALID_VALUE,DATA1,DATA2,DATA3);

    /**
     * Synchronized, so two threads calling at the same time cannot each create their own instance.
     */
    public static synchronized EmotionShopDao getInstance() {
        if (instance == null) {
            instance = new EmotionShopDao();
        }
        return instance;
    }



    /**
     * Private, so instances come only from getInstance.
     */
    private EmotionShopDao() {
    }

    /**
     * 更新组件数据
     */
    public void updateByComId(String comId, EmotionShopDetail item) {
        // Matches rows by component id and rewrites most stored fields from item. It leaves
        // component id, pay status, recommend flag, image-type flag, DATA1 and DATA3 untouched. It
        // also writes the valid value, which the save methods never set.
        SQLiteDatabase db = EntryDbHelper.getInstance().getSQLiteDatabase();
        ContentValues values = new ContentValues();
        values.put(EMOJI_PACKET_ID, item.getEmojiPacketId());
        values.put(EMOJI_PACKET_ICON, item.getEmojiPacketIcon());
        values.put(EMOJI_TITLE_IMG, item.getEmojiTitleImg());
        values.put(EMOJI_PACKET_NAME, item.getEmojiPacketName());
        values.put(EMOJI_PACKAGE_FILE, item.getEmojiPackageFile());
        values.put(EMOJI_PACKET_EXPLAIN, item.getEmojiPacketExplain());
        values.put(EMOJI_PACKET_PRICE, item.getEmojiPacketPrice());
        values.put(EMOJI_USER_TIMER_LIMIT, item.getEmojiuseTimerLimit());
        values.put(EMOJI_TYPE, item.getEmojiType());
        values.put(EMOJI_DOWN_STATUS, item.getEmojiDownStatus());
        values.put(EMOJI_LOCAL_STATUS, item.getEmojiLocalStatus());
        values.put(EMOJI_VALID_VALUE, item.getValidValue());
        values.put(DATA2, item.getOnSale());

        // A component id with no matching row updates nothing, and no row is inserted in that
        // case.
        String[] whereArgs = {comId};
        try {
            // Exceptions are printed and swallowed, so the caller cannot tell whether the update
            // happened.
            db.update(TABLE_NAME, values, EMOJI_COMM_ID + "=?", whereArgs);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Changes only the local-status column and matches on packet id, whereas updateByComId and
     * updateTitleImg match on component id.
     */
    public void updateLocalStatus(String packageId, String status) {
        SQLiteDatabase db = EntryDbHelper.getInstance().getSQLiteDatabase();
        ContentValues values = new ContentValues();
        values.put(EMOJI_LOCAL_STATUS, status);
        String[] whereArgs = {packageId};
        try {
            db.update(TABLE_NAME, values, EMOJI_PACKET_ID + "=?", whereArgs);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }



    /**
     * Uses the caller's database handle and opens no transaction of its own. When called inside
     * saveOrUpdateAllWithTitles, its update therefore commits or rolls back together with that
     * batch.
     */
    public void updateTitleImg(String comId, String value,SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put(EMOJI_TITLE_IMG, value);

        String[] whereArgs = {comId};
        try {
            db.update(TABLE_NAME, values, EMOJI_COMM_ID + "=?", whereArgs);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Synchronized on the instance, so it cannot interleave with saveOrUpdateAllWithTitles or
     * getAllDetails on the same DAO.
     */
    public synchronized void saveOrUpdateAll(List<EmotionShopDetail> dataList) {
        // A null or empty list returns before any database work, so no transaction is opened.
        if (dataList == null || dataList.isEmpty())
            return;

        SQLiteDatabase db = EntryDbHelper.getInstance().getSQLiteDatabase();
        // One transaction covers the whole batch. The loop writes either every row or, if an
        // exception escapes, none of them.
        db.beginTransaction();
        try {
            for (EmotionShopDetail item : dataList) {
                ContentValues values = new ContentValues();
                values.put(EMOJI_PACKET_ID, item.getEmojiPacketId());
                values.put(EMOJI_COMM_ID, item.getEmojiComId());
                values.put(EMOJI_PACKET_ICON, item.getEmojiPacketIcon());
                values.put(EMOJI_TITLE_IMG, item.getEmojiTitleImg());
                values.put(EMOJI_PACKET_NAME, item.getEmojiPacketName());
                values.put(EMOJI_PACKAGE_FILE, item.getEmojiPackageFile());
                values.put(EMOJI_PACKET_EXPLAIN, item.getEmojiPacketExplain());
                values.put(EMOJI_PACKET_PRICE, item.getEmojiPacketPrice());
                values.put(EMOJI_PAY_STATUS, item.getEmojiPayStatus());
                values.put(EMOJI_IS_RECOMMEND, item.getEmojiIsRecommend());
                values.put(EMOJI_USER_TIMER_LIMIT, item.getEmojiuseTimerLimit());
                values.put(EMOJI_TYPE, item.getEmojiType());
                values.put(EMOJI_DOWN_STATUS, item.getEmojiDownStatus());
                values.put(EMOJI_IS_IMAGETYPE, item.getEmojiIsImageType());
                values.put(EMOJI_LOCAL_STATUS, item.getEmojiLocalStatus());
                values.put(DATA1, item.getOverdue());
                values.put(DATA2, item.getOnSale());
                // The valid-value column is not put here. An update leaves its stored value as it
                // is, and an insert leaves it NULL.
                values.put(DATA3, "");



                // Chooses the write per packet id. For example, with A already stored and B new,
                // A's row is updated in place and B gets a new row.
                boolean exist = isExist(item.getEmojiPacketId());
                if (exist) {
                    db.update(TABLE_NAME, values, EMOJI_PACKET_ID + "=?", new String[]{item.getEmojiPacketId()});
                } else {
                    db.insert(TABLE_NAME, null, values);
                }
            }
            // Reached only if the loop finished without an exception. Otherwise endTransaction
            // below rolls back every row written in this call.
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Runs on both success and failure, so the transaction is always closed before the
            // method returns.
            db.endTransaction();
        }
    }

    /**
     * Upserts dataList the same way saveOrUpdateAll does, then applies each title image from
     * titles within the same transaction. When dataList is empty, it instead upserts titles in
     * full. The method returns early only when both lists are null.
     */
    public synchronized void saveOrUpdateAllWithTitles(List<EmotionShopDetail> dataList,List<EmotionShopDetail> titles) {
        if (dataList == null && titles == null)
            return;
        // The title-image updates run only inside this branch, after the full-row writes. A title
        // in titles therefore overrides the one just written for the same component id: if
        // dataList gives component X image p and titles gives X image q, the stored value is q.
        if(!dataList.isEmpty()) {
            SQLiteDatabase db = EntryDbHelper.getInstance().getSQLiteDatabase();
            db.beginTransaction();
            try {
                for (EmotionShopDetail item : dataList) {
                    ContentValues values = new ContentValues();

                    values.put(EMOJI_PACKET_ID, item.getEmojiPacketId());
                    values.put(EMOJI_COMM_ID, item.getEmojiComId());
                    values.put(EMOJI_PACKET_ICON, item.getEmojiPacketIcon());
                    values.put(EMOJI_TITLE_IMG, item.getEmojiTitleImg());
                    values.put(EMOJI_PACKET_NAME, item.getEmojiPacketName());
                    values.put(EMOJI_PACKAGE_FILE, item.getEmojiPackageFile());
                    values.put(EMOJI_PACKET_EXPLAIN, item.getEmojiPacketExplain());
                    values.put(EMOJI_PACKET_PRICE, item.getEmojiPacketPrice());
                    values.put(EMOJI_PAY_STATUS, item.getEmojiPayStatus());
                    values.put(EMOJI_IS_RECOMMEND, item.getEmojiIsRecommend());
                    values.put(EMOJI_USER_TIMER_LIMIT, item.getEmojiuseTimerLimit());
                    values.put(EMOJI_TYPE, item.getEmojiType());
                    values.put(EMOJI_DOWN_STATUS, item.getEmojiDownStatus());
                    values.put(EMOJI_IS_IMAGETYPE, item.getEmojiIsImageType());
                    values.put(EMOJI_LOCAL_STATUS, item.getEmojiLocalStatus());
                    values.put(DATA1, item.getOverdue());
                    values.put(DATA2, item.getOnSale());
                    values.put(DATA3, "");



                    // Same upsert decision as in saveOrUpdateAll, keyed on packet id.
                    boolean exist = isExist(item.getEmojiPacketId());
                    if (exist) {
                        db.update(TABLE_NAME, values, EMOJI_PACKET_ID + "=?", new String[]{item.getEmojiPacketId()});
                    } else {
                        db.insert(TABLE_NAME, null, values);
                    }

                }
                // Only the title-image column is touched here, matched by component id. An entry
                // whose component id has no row changes nothing.
                for (EmotionShopDetail item:titles) {
                    updateTitleImg(item.getEmojiComId(),item.getEmojiTitleImg(),db);
                }
                // Commits the dataList upserts and the title updates together. An exception in
                // either loop rolls back both.
                db.setTransactionSuccessful();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                db.endTransaction();
            }

        }
        // With an empty dataList, the entries in titles are stored as complete rows through
        // saveOrUpdateAll instead of as title-only updates. That call takes the same monitor
        // again, which Java allows because locks are reentrant.
        if (dataList.isEmpty() && !titles.isEmpty()){
            saveOrUpdateAll(titles);
        }
    }

    /**
     * Returns true if at least one row has this packet id. It returns false on no match, a null
     * cursor, or an exception. It does not join any caller's transaction explicitly and gets the
     * database from EntryDbHelper itself.
     */
    public boolean isExist(String emojiPackageId) {
        SQLiteDatabase db = EntryDbHelper.getInstance().getSQLiteDatabase();
        Cursor cursor = null;

        try {
            cursor = db.query(TABLE_NAME, null, EMOJI_PACKET_ID + "=?", new String[]{emojiPackageId}, null, null, null);
            if (cursor == null) {
                return false;
            }
            // The loop body returns on the first row, so this acts as a single check for any
            // match.
            while (cursor.moveToNext()) {
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even after the early return true, so the cursor is always closed.
            if (cursor != null) {
                cursor.close();
            }

        }
        // Reached when no row matched or when the query threw.
        return false;
    }

    /**
     * Returns a detail for the given component id. If nothing matches, the result is a blank
     * EmotionShopDetail rather than null.
     */
    public EmotionShopDetail getDetailByComId(String comId) {
        SQLiteDatabase db = EntryDbHelper.getInstance().getSQLiteDatabase();
        // Starting with a blank model means the null-cursor, no-row and exception paths all return
        // a non-null object.
        EmotionShopDetail model = new EmotionShopDetail();
        Cursor cursor = null;

        try {
            cursor = db.query(TABLE_NAME, new String[]{EMOJI_PACKET_ID, EMOJI_COMM_ID, EMOJI_PACKET_ICON
                    ,EMOJI_TITLE_IMG, EMOJI_PACKET_NAME,EMOJI_PACKAGE_FILE, EMOJI_PACKET_EXPLAIN, EMOJI_PACKET_PRICE, EMOJI_PAY_STATUS, EMOJI_IS_RECOMMEND,
                    EMOJI_USER_TIMER_LIMIT, EMOJI_TYPE, EMOJI_DOWN_STATUS, EMOJI_IS_IMAGETYPE, EMOJI_LOCAL_STATUS, EMOJI_VALID_VALUE,DATA1,DATA2}, EMOJI_COMM_ID + "=?", new String[]{comId}, null, null, null);
            if (cursor == null) {
                return model;
            }
            // A fresh model is built for each matching row, so when several rows share the
            // component id, the last row the cursor yields is returned.
            while (cursor.moveToNext()) {
                int packetIdColumnIndex = cursor.getColumnIndex(EMOJI_PACKET_ID);
                int comIdColumnIndex = cursor.getColumnIndex(EMOJI_COMM_ID);
                int iconColumnIndex = cursor.getColumnIndex(EMOJI_PACKET_ICON);
                int titleImgedColumnIndex = cursor.getColumnIndex(EMOJI_TITLE_IMG);
                int packageNameColumnIndex = cursor.getColumnIndex(EMOJI_PACKET_NAME);
                int packageColumnIndex = cursor.getColumnIndex(EMOJI_PACKAGE_FILE);
                int explainColumnIndex = cursor.getColumnIndex(EMOJI_PACKET_EXPLAIN);
                int priceColumnIndex = cursor.getColumnIndex(EMOJI_PACKET_PRICE);
                int statusColumnIndex = cursor.getColumnIndex(EMOJI_PAY_STATUS);
                int recommendColumnIndex = cursor.getColumnIndex(EMOJI_IS_RECOMMEND);
                int timerlimitColumnIndex = cursor.getColumnIndex(EMOJI_USER_TIMER_LIMIT);
                int typeColumnIndex = cursor.getColumnIndex(EMOJI_TYPE);
                int downStatusColumnIndex = cursor.getColumnIndex(EMOJI_DOWN_STATUS);
                int isImageTypeColmnIndex = cursor.getColumnIndex(EMOJI_IS_IMAGETYPE);
                int  localStatusColmnIndex = cursor.getColumnIndex(EMOJI_LOCAL_STATUS);
                int emojiValidValueColumnIndex = cursor.getColumnIndex(EMOJI_VALID_VALUE);
                int overDueColumnIndex = cursor.getColumnIndex(DATA1);
                int onSaleColumnIndex = cursor.getColumnIndex(DATA2);



                // Replaces the blank default so that no field from an earlier row carries over
                // into this one.
                model = new EmotionShopDetail();
                model.setEmojiPacketId(cursor.getString(packetIdColumnIndex));
                model.setEmojiComId(cursor.getString(comIdColumnIndex));
                model.setEmojiPacketIcon(cursor.getString(iconColumnIndex));
                model.setEmojiTitleImg(cursor.getString(titleImgedColumnIndex));
                model.setEmojiPacketName(cursor.getString(packageNameColumnIndex));
                model.setEmojiPackageFile(cursor.getString(packageColumnIndex));
                model.setEmojiPacketExplain(cursor.getString(explainColumnIndex));
                model.setEmojiPacketPrice(cursor.getString(priceColumnIndex));
                model.setEmojiPayStatus(cursor.getString(statusColumnIndex));
                model.setEmojiIsRecommend(cursor.getString(recommendColumnIndex));
                model.setEmojiuseTimerLimit(cursor.getString(timerlimitColumnIndex));
                model.setEmojiType(cursor.getString(typeColumnIndex));
                model.setEmojiDownStatus(cursor.getString(downStatusColumnIndex));
                model.setEmojiIsImageType(cursor.getString(isImageTypeColmnIndex));
                model.setEmojiLocalStatus(cursor.getString(localStatusColmnIndex));
                model.setValidValue(cursor.getString(emojiValidValueColumnIndex));
                model.setOverdue(cursor.getString(overDueColumnIndex));
                model.setOnSale(cursor.getString(onSaleColumnIndex));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        // If an exception stopped the loop part way, this returns the model from the last row
        // completely read, or the blank default.
        return model;
    }

    /**
     * Reads every row with no selection and keeps only those that pass the filter below. Column
     * indexes are looked up again for each row.
     */
    public List<EmotionShopDetail> getValidDetails() {
        SQLiteDatabase db = EntryDbHelper.getInstance().getSQLiteDatabase();
        List<EmotionShopDetail> models = new ArrayList<>();
        Cursor cursor = null;

        try {
            cursor = db.query(TABLE_NAME, new String[]{EMOJI_PACKET_ID, EMOJI_COMM_ID, EMOJI_PACKET_ICON, EMOJI_TITLE_IMG,
                    EMOJI_PACKET_NAME,EMOJI_PACKAGE_FILE, EMOJI_PACKET_EXPLAIN, EMOJI_PACKET_PRICE, EMOJI_PAY_STATUS, EMOJI_IS_RECOMMEND,
                    EMOJI_USER_TIMER_LIMIT, EMOJI_TYPE, EMOJI_DOWN_STATUS, EMOJI_IS_IMAGETYPE, DATA1, EMOJI_LOCAL_STATUS, EMOJI_VALID_VALUE
            ,DATA1,DATA2},null, null, null, null, null);
            if (cursor == null) {
                return models;
            }
            // No ORDER BY is given, so the list follows whatever order the database returns.
            while (cursor.moveToNext()) {
                EmotionShopDetail model = new EmotionShopDetail();
                int packetIdColumnIndex = cursor.getColumnIndex(EMOJI_PACKET_ID);
                int comIdColumnIndex = cursor.getColumnIndex(EMOJI_COMM_ID);
                int iconColumnIndex = cursor.getColumnIndex(EMOJI_PACKET_ICON);
                int titleImgedColumnIndex = cursor.getColumnIndex(EMOJI_TITLE_IMG);
                int packageNameColumnIndex = cursor.getColumnIndex(EMOJI_PACKET_NAME);
                int packageColumnIndex = cursor.getColumnIndex(EMOJI_PACKAGE_FILE);
                int explainColumnIndex = cursor.getColumnIndex(EMOJI_PACKET_EXPLAIN);
                int priceColumnIndex = cursor.getColumnIndex(EMOJI_PACKET_PRICE);
                int statusColumnIndex = cursor.getColumnIndex(EMOJI_PAY_STATUS);
                int recommendColumnIndex = cursor.getColumnIndex(EMOJI_IS_RECOMMEND);
                int timerlimitColumnIndex = cursor.getColumnIndex(EMOJI_USER_TIMER_LIMIT);
                int typeColumnIndex = cursor.getColumnIndex(EMOJI_TYPE);
                int downStatusColumnIndex = cursor.getColumnIndex(EMOJI_DOWN_STATUS);
                int isImageTypeColmnIndex = cursor.getColumnIndex(EMOJI_IS_IMAGETYPE);
                int  localStatusColmnIndex = cursor.getColumnIndex(EMOJI_LOCAL_STATUS);
                int emojiValidValueColumnIndex = cursor.getColumnIndex(EMOJI_VALID_VALUE);
                int overDueColumnIndex = cursor.getColumnIndex(DATA1);
                int onSaleColumnIndex = cursor.getColumnIndex(DATA2);

                // only rows with a component id, title image and package file are kept
                if (cursor.getString(comIdColumnIndex) != null && !cursor.getString(comIdColumnIndex).isEmpty()
                        && cursor.getString(titleImgedColumnIndex) != null && !cursor.getString(titleImgedColumnIndex).isEmpty()
                        && cursor.getString(packageColumnIndex) != null && !cursor.getString(packageColumnIndex).isEmpty()) {
                    model.setEmojiPacketId(cursor.getString(packetIdColumnIndex));
                    model.setEmojiComId(cursor.getString(comIdColumnIndex));
                    model.setEmojiPacketIcon(cursor.getString(iconColumnIndex));
                    model.setEmojiTitleImg(cursor.getString(titleImgedColumnIndex));
                    model.setEmojiPacketName(cursor.getString(packageNameColumnIndex));
                    model.setEmojiPackageFile(cursor.getString(packageColumnIndex));
                    model.setEmojiPacketExplain(cursor.getString(explainColumnIndex));
                    model.setEmojiPacketPrice(cursor.getString(priceColumnIndex));
                    model.setEmojiPayStatus(cursor.getString(statusColumnIndex));
                    model.setEmojiIsRecommend(cursor.getString(recommendColumnIndex));
                    model.setEmojiuseTimerLimit(cursor.getString(timerlimitColumnIndex));
                    model.setEmojiType(cursor.getString(typeColumnIndex));
                    model.setEmojiDownStatus(cursor.getString(downStatusColumnIndex));
                    model.setEmojiIsImageType(cursor.getString(isImageTypeColmnIndex));
                    model.setEmojiLocalStatus(cursor.getString(localStatusColmnIndex));
                    model.setValidValue(cursor.getString(emojiValidValueColumnIndex));
                    model.setOverdue(cursor.getString(overDueColumnIndex));
                    model.setOnSale(cursor.getString(onSaleColumnIndex));
                    // Rows that fail the filter are skipped without error, so the list may be
                    // shorter than the table.
                    models.add(model);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        // An exception part way through returns the rows collected so far. An empty table gives an
        // empty list, never null.
        return models;
    }

    /**
     * Returns every row without filtering. It is synchronized, so it cannot read while this
     * instance is inside one of the save batches.
     */
    public synchronized List<EmotionShopDetail> getAllDetails() {
        SQLiteDatabase db = EntryDbHelper.getInstance().getSQLiteDatabase();
        List<EmotionShopDetail> models = new ArrayList<>();
        Cursor cursor = null;

        try {
            cursor = db.query(TABLE_NAME, new String[]{EMOJI_PACKET_ID, EMOJI_COMM_ID, EMOJI_PACKET_ICON, EMOJI_TITLE_IMG,
                    EMOJI_PACKET_NAME,EMOJI_PACKAGE_FILE, EMOJI_PACKET_EXPLAIN, EMOJI_PACKET_PRICE, EMOJI_PAY_STATUS, EMOJI_IS_RECOMMEND,
                    EMOJI_USER_TIMER_LIMIT, EMOJI_TYPE, EMOJI_DOWN_STATUS, EMOJI_IS_IMAGETYPE, EMOJI_LOCAL_STATUS, EMOJI_VALID_VALUE,DATA1,DATA2}, null, null, null, null, null);
            if (cursor == null) {
                return models;
            }
            // Indexes are looked up once before the loop because the projection is the same for
            // every row.
            int packetIdColumnIndex = cursor.getColumnIndex(EMOJI_PACKET_ID);
            int comIdColumnIndex = cursor.getColumnIndex(EMOJI_COMM_ID);
            int iconColumnIndex = cursor.getColumnIndex(EMOJI_PACKET_ICON);
            int titleImgedColumnIndex = cursor.getColumnIndex(EMOJI_TITLE_IMG);
            int packageNameColumnIndex = cursor.getColumnIndex(EMOJI_PACKET_NAME);
            int packageColumnIndex = cursor.getColumnIndex(EMOJI_PACKAGE_FILE);
            int explainColumnIndex = cursor.getColumnIndex(EMOJI_PACKET_EXPLAIN);
            int priceColumnIndex = cursor.getColumnIndex(EMOJI_PACKET_PRICE);
            int statusColumnIndex = cursor.getColumnIndex(EMOJI_PAY_STATUS);
            int recommendColumnIndex = cursor.getColumnIndex(EMOJI_IS_RECOMMEND);
            int timerlimitColumnIndex = cursor.getColumnIndex(EMOJI_USER_TIMER_LIMIT);
            int typeColumnIndex = cursor.getColumnIndex(EMOJI_TYPE);
            int downStatusColumnIndex = cursor.getColumnIndex(EMOJI_DOWN_STATUS);
            int isImageTypeColmnIndex = cursor.getColumnIndex(EMOJI_IS_IMAGETYPE);
            int  localStatusColmnIndex = cursor.getColumnIndex(EMOJI_LOCAL_STATUS);
            int emojiValidValueColumnIndex = cursor.getColumnIndex(EMOJI_VALID_VALUE);
            int overDueColumnIndex = cursor.getColumnIndex(DATA1);
            int onSaleColumnIndex = cursor.getColumnIndex(DATA2);


            // Each row becomes its own new model, so no values leak from one entry to the next.
            while (cursor.moveToNext()) {
                EmotionShopDetail model = new EmotionShopDetail();
                model.setEmojiPacketId(cursor.getString(packetIdColumnIndex));
                model.setEmojiComId(cursor.getString(comIdColumnIndex));
                model.setEmojiPacketIcon(cursor.getString(iconColumnIndex));
                model.setEmojiTitleImg(cursor.getString(titleImgedColumnIndex));
                model.setEmojiPacketName(cursor.getString(packageNameColumnIndex));
                model.setEmojiPackageFile(cursor.getString(packageColumnIndex));
                model.setEmojiPacketExplain(cursor.getString(explainColumnIndex));
                model.setEmojiPacketPrice(cursor.getString(priceColumnIndex));
                model.setEmojiPayStatus(cursor.getString(statusColumnIndex));
                model.setEmojiIsRecommend(cursor.getString(recommendColumnIndex));
                model.setEmojiuseTimerLimit(cursor.getString(timerlimitColumnIndex));
                model.setEmojiType(cursor.getString(typeColumnIndex));
                model.setEmojiDownStatus(cursor.getString(downStatusColumnIndex));
                model.setEmojiIsImageType(cursor.getString(isImageTypeColmnIndex));
                model.setEmojiLocalStatus(cursor.getString(localStatusColmnIndex));
                model.setValidValue(cursor.getString(emojiValidValueColumnIndex));
                model.setOverdue(cursor.getString(overDueColumnIndex));
                model.setOnSale(cursor.getString(onSaleColumnIndex));
                models.add(model);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        // Empty when the table has no rows, the cursor is null, or the query throws; otherwise it
        // holds the rows read before any failure.
        return models;
    }

    /**
     * Removes every row but does not reset the stored component or packet data anywhere else.
     */
    public void deleteAll() {
        SQLiteDatabase db = EntryDbHelper.getInstance().getSQLiteDatabase();
        // Unlike the other writers, this call has no try/catch, so a database exception propagates
        // to the caller.
        db.delete(TABLE_NAME, null, null);
    }
}
