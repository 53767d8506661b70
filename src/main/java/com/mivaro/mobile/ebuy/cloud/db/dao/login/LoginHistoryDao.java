/*
 * Keeps past logins (username, password, date) in the shared database that EnvConfig supplies, and
 * reads them back as LoginHistory objects. Callers take the single instance from getInstance.
 * Writes go through insertLoginHistory, updateLoginHistory and deleteByUserName. Reads return the
 * newest row, the newest five rows, up to five rows whose username starts with a typed prefix, or
 * the row for one exact username. Every ranked read orders by the date column descending, and
 * every read fills only username and password on each LoginHistory, never the date.
 */
package com.mivaro.mobile.ebuy.cloud.db.dao.login;

import android.content.ContentValues;
import android.database.Cursor;

import com.mivaro.mobile.ebuy.cloud.model.login.LoginHistory;
import com.mivaro.mobile.ebuy.cloud.prefs.CloudDatabaseHelper;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

import java.util.ArrayList;

/**
 * 登录历史相关操作dao
 */
public class LoginHistoryDao {
    /**
     * Public and static so the statement can be read without an instance; _id autoincrements and
     * date holds whatever getDate returned at insert or update time, which is the value all ranked
     * queries below sort on.
     */
    public static final String CREATE_TABLE = "create table if not exists "
            + "table_login_history" + "(" + "_id"
            + " integer primary key autoincrement," + "username" + " text,"
            + "password" + " text," + "date" + " datetime)";

    public static final String DROP_TABLE = "DROP TABLE IF EXISTS "
            + "table_login_history";

    /**
     * limit 0,5 means offset 0 and count 5, so this yields the five rows with the latest date.
     */
    private final String SELECT_TOP_5 = "select * from "
            + "table_login_history" + " order by " + "date"
            + " desc" + " limit 0,5";

    /**
     * The single ? is bound to a prefix pattern by get5MatchedLoginHistory, so "ab" becomes "ab%"
     * and matches "ab" and "abc"; SQLite's LIKE ignores case for ASCII letters.
     */
    private final String SELECT_MATCH_TOP_5 = "select * from "
            + "table_login_history" + " where " + "username"
            + " like ? " + " order by " + "date" + " desc" + " limit 0,5";

    /**
     * Offset 0 and count 1: only the newest row by date.
     */
    private final String SELECT_TOP_1 = "select * from "
            + "table_login_history" + " order by " + "date"
            + " desc" + " limit 0,1";

    /**
     * Exact match on username; if several rows share it, queryByUserName reads only the first row
     * the cursor returns.
     */
    private final String SELECT_BY_USERNAME = "select * from "
            + "table_login_history" + " where " + "username"
            + " = ? ";

    private static LoginHistoryDao mLoginDao;

    /**
     * Taken once when the instance is built, so every later call uses the helper EnvConfig held at
     * that moment.
     */
    private CloudDatabaseHelper dbHelper = EnvConfig.getInstance()
            .getDbHelper();

    /**
     * Builds the instance on the first call and hands back that same object on every later call.
     */
    public static LoginHistoryDao getInstance() {
        if (mLoginDao == null) {
            mLoginDao = new LoginHistoryDao();
        }
        return mLoginDao;
    }

    /**
     * Always adds a new row and never checks for an existing one, so a repeated username ends up
     * in two rows, which both the exact lookup and the prefix search then see.
     */
    public void insertLoginHistory(LoginHistory loginHistory) {
        ContentValues values = new ContentValues();
        values.put("username", loginHistory.getUserName());
        values.put("password", loginHistory.getPassword());
        values.put("date", loginHistory.getDate());
        dbHelper.insert("table_login_history", values);
    }

    /**
     * 根据用户名模糊查询最近登陆成功的 最多5个用户名
     */
    public ArrayList<LoginHistory> get5MatchedLoginHistory(String userName) {
        ArrayList<LoginHistory> loginHistories = new ArrayList<LoginHistory>();
        // Appending % makes the LIKE match any username that begins with the given text; an empty
        // string becomes "%" and matches every row, giving the newest five overall, and a null
        // argument becomes the text "null%".
        String[] selectArgs = {userName + '%'};
        Cursor cursor = dbHelper.query(SELECT_MATCH_TOP_5, selectArgs);
        String param;
        String column = "date";
        int index;
        if (cursor != null) {
            // The loop is entered only when there is at least one row, and it ends once the cursor
            // steps past the last of at most five rows.
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    LoginHistory loginHistory = new LoginHistory();
                    param = "username";
                    index = cursor.getColumnIndex(param);
                    String matchedUserName_DB = cursor.getString(index);
                    loginHistory.setUserName(matchedUserName_DB);
                    column = "password";
                    index = cursor.getColumnIndex(column);
                    String matchedPassword_DB = cursor.getString(index);
                    loginHistory.setPassword(matchedPassword_DB);

                    loginHistories.add(loginHistory);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        }
        return loginHistories;
    }

    /**
     * 根据用户名查询登陆记录
     */
    public LoginHistory queryByUserName(String UserName) {
        // Bound to the ? of SELECT_BY_USERNAME for an exact comparison.
        String[] args = {UserName};
        Cursor cursor = dbHelper.query(SELECT_BY_USERNAME, args);
        LoginHistory loginHistory = null;
        if (cursor != null) {
            // Only the first matching row is turned into a LoginHistory; with no match the method
            // returns null.
            if (cursor.moveToFirst()) {
                cursor.moveToFirst();
                String userName_DB;
                String column;
                int index;
                String password_DB;
                loginHistory = new LoginHistory();
                column = "username";
                index = cursor.getColumnIndex(column);
                userName_DB = cursor.getString(index);
                loginHistory.setUserName(userName_DB);
                column = "password";
                index = cursor.getColumnIndex(column);
                password_DB = cursor.getString(index);
                loginHistory.setPassword(password_DB);
                cursor.close();
            }
        }

        return loginHistory;
    }

    /**
     * Rewrites password and date on rows whose username equals the given one, leaving username
     * itself untouched; how the column name and argument are joined into a condition is up to
     * CloudDatabaseHelper.update.
     */
    public void updateLoginHistory(LoginHistory loginHistory) {
        ContentValues values = new ContentValues();
        values.put("password", loginHistory.getPassword());
        values.put("date", loginHistory.getDate());
        String[] whereClause = {"username"};
        String[] whereArgs = {loginHistory.getUserName()};
        dbHelper.update("table_login_history", values, whereClause, whereArgs);
    }

    /**
     * Returns the single newest row by date, or null when the table is empty or the helper gives
     * no cursor.
     */
    public LoginHistory getLastLoginHistory() {
        Cursor cursor = dbHelper.query(SELECT_TOP_1);
        LoginHistory loginHistory = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                String userName_DB;
                String column;
                int index;
                String password_DB;
                loginHistory = new LoginHistory();
                column = "username";
                index = cursor.getColumnIndex(column);
                userName_DB = cursor.getString(index);
                loginHistory.setUserName(userName_DB);
                column = "password";
                index = cursor.getColumnIndex(column);
                password_DB = cursor.getString(index);
                loginHistory.setPassword(password_DB);
                cursor.close();
            }
        }
        return loginHistory;
    }

    /**
     * A new cursor sits before its first row, so the moveToNext loop reads every row and an empty
     * table gives an empty list, while a null cursor gives null rather than an empty list.
     */
    public ArrayList<LoginHistory> getTop5LoginHistory() {
        ArrayList<LoginHistory> loginHistories = null;
        Cursor cursor = dbHelper.query(SELECT_TOP_5);
        if (cursor != null) {
            loginHistories = new ArrayList<LoginHistory>();
            String userName_DB;
            String column;
            int index;
            String password_DB;
            while (cursor.moveToNext()) {
                LoginHistory loginHistory = new LoginHistory();
                column = "username";
                index = cursor.getColumnIndex(column);
                userName_DB = cursor.getString(index);
                loginHistory.setUserName(userName_DB);
                column = "password";
                index = cursor.getColumnIndex(column);
                password_DB = cursor.getString(index);
                loginHistory.setPassword(password_DB);
                loginHistories.add(loginHistory);
            }
            cursor.close();
        }
        return loginHistories;
    }

    /**
     * 根据userName删除登陆记录
     */
    public void deleteByUserName(String userName) {

        // Removes every row whose username equals the argument, which covers duplicates left by
        // repeated inserts.
        String[] whereClause = {"username"};
        String[] whereArgs = {userName};
        dbHelper.delete("table_login_history", whereClause, whereArgs);
    }

}
