/*
 * Stores one string of semicolon-separated switch values in table_switch and reads it back as an
 * array. saveSwitchData replaces the table's contents inside one transaction. getSwitchData splits
 * the stored value on ";" and deleteSwitchData empties the table.
 */
package com.mivaro.mobile.ebuy.cloud.db.dao.search;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.prefs.CloudDatabaseHelper;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

/**
 * 数据库开关处理dao
 */
public class SwitchDao {
    private static SwitchDao mSwitchDao;

    private CloudDatabaseHelper dbHelper = EnvConfig.getInstance()
            .getDbHelper();

    public static SwitchDao getInstance() {
        if (mSwitchDao == null) {
            mSwitchDao = new SwitchDao();
        }
        return mSwitchDao;
    }

    /**
     * 获取缓存中switch字符串
     */
    public String[] getSwitchData() {
        // Every row is read but each one overwrites switchDb, so only the last row the cursor
        // returns counts; no rows or an empty value give null. E.g. "a;b;;c" gives
        // {"a","b","","c"}, while String.split drops trailing empty strings, so "a;b;" gives
        // {"a","b"}.
        String[] retStr = null;
        String queryCmd = "select * from " + "table_switch";
        Cursor cursor = dbHelper.query(queryCmd);
        String switchDb = null;
        String columnName = "switchValue";
        if (cursor != null) {
            while (cursor.moveToNext()) {
                switchDb = cursor.getString(cursor.getColumnIndex(columnName));
            }
        }
        closeCursor(cursor);
        if (switchDb != null && switchDb.length() > 0) {
            retStr = switchDb.split(";");
        }
        return retStr;
    }

    /**
     * 将switch存入数据库
     */
    public void saveSwitchData(String switchStr) {
        // This local shadows the field and reads the helper from EnvConfig at call time.
        CloudDatabaseHelper dbHelper = EnvConfig.getInstance().getDbHelper();
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        if (null != database) {
            // The delete runs inside the transaction, so if anything in the try block throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back the delete too,
            // leaving the previous row in place.
            database.beginTransaction();
            String tableSwitch = "table_switch";
            database.delete(tableSwitch, null, null);
            try {
                ContentValues values = new ContentValues();
                values.put("switchValue", switchStr);
                database.insert(tableSwitch, null, values);
                database.setTransactionSuccessful();
            } catch (Exception e) {
                // Exceptions are only logged, so the caller gets no sign that the save did not
                // happen.
                LogUtil.logError("Exception", e.getMessage());
            } finally {
                database.endTransaction();
            }
        }
    }

    /**
     * Empty column and argument arrays give no row-matching condition to
     * CloudDatabaseHelper.delete.
     */
    public void deleteSwitchData() {
        dbHelper.delete("table_switch", new String[]{}, new String[]{});
    }

    private void closeCursor(Cursor cursor) {
        if (null != cursor && !cursor.isClosed()) {
            cursor.close();
        }
    }

}
