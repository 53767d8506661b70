/*
 * Reads the search-keyword history from table_history in the shared database, newest date first,
 * and clears it. deleteHistoryWordList empties the table and then re-reads it, so its result shows
 * the table after the delete.
 */
package com.mivaro.mobile.ebuy.cloud.db.dao.search;

import android.database.Cursor;

import com.mivaro.mobile.ebuy.cloud.prefs.CloudDatabaseHelper;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

import java.util.ArrayList;

/**
 * 搜索dao
 */
public class SearchDao {

    private static SearchDao mSearchDao;

    private CloudDatabaseHelper dbHelper = EnvConfig.getInstance()
            .getDbHelper();

    public static SearchDao getInstance() {
        if (mSearchDao == null) {
            mSearchDao = new SearchDao();
        }
        return mSearchDao;
    }

    /**
     * 获取历史记录
     */
    public ArrayList<String> getSearchHistoryList() {
        // Returns null when the helper yields no cursor, otherwise the keyword values in date
        // order, possibly empty; repeated keywords in the table appear repeated here.
        ArrayList<String> historyResultList = null;
        Cursor resultcursor = dbHelper.query("select * from "
                + "table_history" + " order by " + "date"
                + " desc");
        if (resultcursor != null) {
            historyResultList = new ArrayList<String>();
            while (resultcursor.moveToNext()) {
                String history = resultcursor.getString(resultcursor
                        .getColumnIndex("keyword"));
                historyResultList.add(history);
            }
        }
        closeCursor(resultcursor);
        return historyResultList;
    }

    /**
     * 清空搜索框下出现的历史联想记录
     */
    public ArrayList<String> deleteHistoryWordList() {
        // Passes empty column and argument arrays so no row-matching condition is given; the
        // resulting statement is built by CloudDatabaseHelper.delete.
        dbHelper.delete("table_history", new String[]{}, new String[]{});
        return getSearchHistoryList();
    }

    private void closeCursor(Cursor cursor) {
        if (null != cursor && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
