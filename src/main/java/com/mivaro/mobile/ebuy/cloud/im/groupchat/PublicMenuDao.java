/*
 * Keeps the menu buttons of public accounts in the public_menu table, one row per button, each
 * tagged with its owning public id. queryMenus reads the rows that match one column through
 * MenuButtonConverter. insertMenu writes one button, and replaceMenus deletes an account's rows by
 * public_id before inserting the new list. Writes run inside the SyncLock lock object and reads do
 * not. Errors are printed, and the method returns its default result.
 */
package com.mivaro.mobile.ebuy.cloud.im.groupchat;

import android.content.ContentValues;
import android.database.Cursor;

import com.mivaro.mobile.ebuy.cloud.db.EntryDbHelper;
import com.mivaro.mobile.ebuy.cloud.im.model.PublicButtonInfo.MenuButtonInfo;
import com.mivaro.mobile.ebuy.cloud.utils.data.MenuButtonConverter;
import com.mivaro.mobile.ebuy.cloud.utils.data.SyncLock;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class PublicMenuDao implements SyncLock<MenuButtonInfo> {

    private static PublicMenuDao instance;

    public static PublicMenuDao getInstance() {
        if (null == instance) {
            synchronized (PublicMenuDao.class) {
                instance = new PublicMenuDao();
            }
        }
        return instance;
    }

    /**
     * 关闭cursor
     *
     * @param cursor
     */
    private void closeCursor(Cursor cursor) {
        // The isClosed check lets queryMenus close the cursor itself and still call this from
        // finally without a second close.
        if (null != cursor) {
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * 查询菜单
     *
     * @return
     */
    public ArrayList<MenuButtonInfo> queryMenus(String field, String[] arg) {
        ArrayList<MenuButtonInfo> result = new ArrayList<MenuButtonInfo>();
        Cursor          cursor = null;
        try {
            SQLiteDatabase db = EntryDbHelper.getInstance().getSQLiteDatabase();
            // field is placed directly before "=?", so arg must hold exactly one value for that
            // placeholder.
            cursor = db.query("public_menu",
                    null,
                    field + "=?",
                    arg, null, null, null);

            if (null != cursor) {
                // On an empty cursor moveToFirst leaves it after the last row, so the loop runs
                // zero times and an empty list is returned. A null cursor returns null instead,
                // and an exception returns the buttons read so far.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    result.add(MenuButtonConverter.fromCursor(cursor));
                    cursor.moveToNext();
                }
                cursor.close();
            } else {
                result = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return result;
    }

    public boolean insertMenu(MenuButtonInfo menuInfo, String publicId) {
        boolean result = false;
        try {
            SQLiteDatabase db = EntryDbHelper.getInstance().getSQLiteDatabase();
            synchronized (lock) {
                ContentValues  values     = MenuButtonConverter.toContentValues(menuInfo, publicId);
                long result2 = db.insert("public_menu", null, values);
                if (result2 > 0l) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean replaceMenus(List<MenuButtonInfo> menuInfos, String publicId) {
        // The outcome of the delete is ignored, so an account with no stored menus still gets its
        // new buttons inserted.
        deleteMenus("public_id", new String[]{publicId});
        boolean result = false;
        for (MenuButtonInfo menuInfo : menuInfos) {
            // Each insert overwrites result, so the return value reflects only the last button. An
            // empty list returns false after the old menus are already cleared.
            result = insertMenu(menuInfo, publicId);
        }
        return result;
    }

    /**
     * 删除菜单
     *
     * @return
     */
    public boolean deleteMenus(String field, String[] arg) {
        boolean result = false;
        try {
            SQLiteDatabase db     = EntryDbHelper.getInstance().getSQLiteDatabase();
            long           result2;
            synchronized (lock) {
                result2 = db.delete("public_menu", field + "=?", arg);
                // The result is true only when at least one row was removed.
                if (result2 > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
