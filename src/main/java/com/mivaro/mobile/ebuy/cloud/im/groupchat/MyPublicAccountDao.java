/*
 * Stores and removes subscribed public accounts in the table im_mypublic_account_table_name
 * through one lazily created shared instance. An insert converts the bean with
 * MyPublicAccountConverter. A delete either matches one column against the given arguments or
 * clears the table. Both writes run inside the lock object supplied by SyncLock. Both log any
 * exception and then report false.
 */
package com.mivaro.mobile.ebuy.cloud.im.groupchat;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.db.EntryDbHelper;
import com.mivaro.mobile.ebuy.cloud.db.bean.MyPublicAccount;
import com.mivaro.mobile.ebuy.cloud.im.util.MyPublicAccountConverter;
import com.mivaro.mobile.ebuy.cloud.utils.data.SyncLock;

import net.sqlcipher.database.SQLiteDatabase;

public class MyPublicAccountDao implements SyncLock<MyPublicAccount> {

    private static final String TAG = MyPublicAccountDao.class.getSimpleName();

    public static MyPublicAccountDao instance;

    /**
     * Synchronizing on the class makes the null check and the creation one step, so concurrent
     * first callers share one instance.
     */
    public static synchronized MyPublicAccountDao getInstance() {
        if (null == instance) {
            instance = new MyPublicAccountDao();
        }
        return instance;
    }

    /**
     * 添加新的订阅公众号
     *
     * @param account
     * @return
     */
    public boolean insertAccount(MyPublicAccount account) {
        boolean  result    = false;
        Cursor   cursor = null;
        try {
            SQLiteDatabase db = EntryDbHelper.getInstance().getSQLiteDatabase();
            ContentValues values = MyPublicAccountConverter.toContentValues(account);
            synchronized (lock) {
                long result2 = db.insert("im_mypublic_account_table_name", null, values);
                // insert returns the new row id, or -1 on failure, so only a positive id counts as
                // success.
                if (result2 > 0l) {
                    result = true;
                }
            }
        } catch (Exception e) {
            LogUtil.logThrowable2(TAG, e);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 删除订阅公众号
     *
     * @param field
     * @param arg
     * @return
     */
    public boolean deleteAccounts(String field, String[] arg) {
        boolean result = false;
        try {
            SQLiteDatabase db = EntryDbHelper.getInstance().getSQLiteDatabase();
            long           result2;
            synchronized (lock) {
                // A null or empty field drops the where clause and deletes every row. Otherwise
                // arg supplies the value for the single "field=?" placeholder.
                if (!TextUtils.isEmpty(field)) {
                    result2 = db.delete("im_mypublic_account_table_name", field + "=?", arg);
                } else {
                    result2 = db.delete("im_mypublic_account_table_name", null, null);
                }
                // The result is true only when at least one row was removed, so deleting an
                // account that is not stored returns false.
                if (result2 > 0l) {
                    result = true;
                }
            }
        } catch (Exception e) {
            LogUtil.logThrowable2(TAG, e);
        }
        return result;
    }
}
