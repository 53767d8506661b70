/*
 * Reads and writes the local category tables and the search-history table through the app's
 * database helper. Lookups build SQL strings with values passed through sqlLiteral, then copy each
 * row into a Categorys object by column name. Inserts and the bulk clear take a SQLiteDatabase
 * from the caller, so the caller owns that handle and any transaction around it. First-level rows
 * are keyed by catalogId in table_category_browse. Second-level rows are keyed by secondcatalogId
 * plus the parent categoryCode in table_second_sortcategory_browse, so a second-level lookup finds
 * only rows inserted with that exact pair.
 */
package com.mivaro.mobile.ebuy.cloud.ui.category;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.prefs.CloudDatabaseHelper;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.model.Categorys;
import com.mivaro.mobile.ebuy.cloud.utils.StringUtils2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CategoryDao {
    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static CategoryDao instance;

    public static CategoryDao getInstance() {
        if (instance == null) {
            instance = new CategoryDao();
        }
        return instance;
    }

    /**
     * Closes a cursor only if it exists and is still open, so a null or already closed cursor does
     * nothing.
     */
    private void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Null becomes the bare keyword NULL; anything else is quoted, with inner single quotes
     * doubled, so O'Neil becomes 'O''Neil'. A comparison such as keyword=NULL matches no rows in
     * SQL.
     */
    private static String sqlLiteral(String value) {
        return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(value);
    }

    /**
     * 保存搜索历史
     * 
     * @param bow
     */
    public static void saveSearchHistory(String bow) {
        // The keyword is trimmed first, so null or blank input writes nothing. Otherwise any row
        // with the same keyword is deleted before the insert, leaving one row per keyword that
        // carries the latest save time.
        Cursor cursor = null;
        try {
            CloudDatabaseHelper db = EnvConfig.getInstance().getDbHelper();
            bow = StringUtils2.trimText(bow);
            if (bow != null && !"".equals(bow)) {
                String keyword = sqlLiteral(bow);
                String sql = "select * from table_history where keyword="
                        + keyword;
                cursor = db.query(
                        sql);
                // The rows are only counted, not read; the delete runs when at least one match
                // exists.
                if (cursor.getCount() != 0) {
                    db.execSQL("delete from table_history where keyword=" + keyword);
                }
                // The date uses the pattern yyyy-MM-dd HH:mm:ss in the device's default time zone,
                // and type is always 0 for rows written here.
                db.execSQL(
                        "insert into table_history(keyword,type,date) values("
                                + keyword
                                + ",0,'"
                                + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                        .format(new Date()) + "')");
            }
        } catch (Exception e) {
            // Any failure, including a missing helper or a SQL error, is only logged, so the
            // caller gets no sign that nothing was stored.
            LogUtil.logError("Exception", e.getMessage());
        } finally {
            // Runs even when the delete or insert throws, so the lookup cursor is released on both
            // paths.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 根据目录ID查询一级分类
     * 
     * @param catalogId
     * @return
     */
    public List<Categorys> queryCategories(String catalogId) {
        List<Categorys> categories = new ArrayList<Categorys>();
        String sql = "";
        // An empty catalogId returns an empty list without querying.
        if (!"".equals(catalogId)) {
            // A null catalogId is not equal to "", so it gets here and becomes catalogId=NULL,
            // which matches no rows and yields an empty list.
            sql = "select * from table_category_browse where catalogId=" + sqlLiteral(catalogId);
        } else {
            return categories;
        }
        CloudDatabaseHelper db = EnvConfig.getInstance().getDbHelper();
        Cursor cursor = db.query(
                sql);
        // On an empty cursor, moveToFirst fails and isAfterLast is true, so the loop never runs
        // and the empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Categorys category = new Categorys();
            // Columns are found by name, so their order in the table does not matter. Rows come
            // back in whatever order SQLite returns, since the query has no ORDER BY.
            int c2 = cursor.getColumnIndex("categoryName");
            int c3 = cursor.getColumnIndex("categoryCode");
            int c4 = cursor.getColumnIndex("catalogId");
            int c5 = cursor.getColumnIndex("cateImageUrl");
            int c6 = cursor.getColumnIndex("categoryDes");
            category.setCategoryCode(cursor.getString(c3));
            category.setCategoryName(cursor.getString(c2));
            category.setCatalogId(cursor.getString(c4));
            category.setCategoryImageURL(cursor.getString(c5));
            category.setCategoryDes(cursor.getString(c6));
            categories.add(category);
            cursor.moveToNext();
        }
        closeCursor(cursor);
        return categories;
    }

    /**
     * 查询二级分类
     * 
     * @param parentCode
     * @param catalogId
     * @return
     */
    public List<Categorys> querySecondCategories(String parentCode,
            String catalogId) {
        List<Categorys> categories = new ArrayList<Categorys>();
        // Both keys must match. For example, parentCode "A1" with catalogId "14655" finds only
        // rows stored by insertSecondCategory with exactly those two values. A null for either
        // argument becomes NULL and matches nothing.
        String sql = "select * from table_second_sortcategory_browse where secondcatalogId="
                + sqlLiteral(catalogId)
                + " and categoryCode="
                + sqlLiteral(parentCode);
        CloudDatabaseHelper db = EnvConfig.getInstance().getDbHelper();
        Cursor cursor = db.query(
                sql);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Categorys category = new Categorys();
            // These are the column names insertSecondCategory writes, including the
            // seocndcategoryName spelling. secondcategoryId is stored but not read back, and the
            // description field stays unset.
            int c1 = cursor.getColumnIndex("seocndcategoryName");
            int c2 = cursor.getColumnIndex("secondcategoryCode");
            int c3 = cursor.getColumnIndex("secondcatalogId");
            int c4 = cursor.getColumnIndex("secondcategoryCf");
            int c5 = cursor.getColumnIndex("secondcateImageUrl");
            category.setCategoryCode(cursor.getString(c2));
            category.setCategoryName(cursor.getString(c1));
            category.setCatalogId(cursor.getString(c3));
            // secondcategoryCf fills the mCf field, which queryCategories never sets for
            // first-level rows.
            category.setmCf(cursor.getString(c4));
            category.setCategoryImageURL(cursor.getString(c5));
            categories.add(category);
            cursor.moveToNext();
        }
        closeCursor(cursor);
        return categories;
    }

    /**
     * 清空所有分类
     * 
     * @param db
     */
    public void clearCategories(SQLiteDatabase db) {
        // Empties the third-level table, both second-level tables and the first-level table with
        // no where clause. Whether this and later inserts form one transaction depends on how the
        // caller uses db.
        db.delete("table_third_sortcategory_browse", null, null);
        db.delete("table_second_sortcategory_browse", null, null);
        db.delete("table_second_brandcategory_browse", null, null);
        db.delete("table_category_browse", null, null);
    }

    /**
     * 插入一级分类
     * 
     * @param categoryName
     * @param categoryCode
     * @param catalogId
     * @param catalogImageUrl
     * @param catalogDes
     * @param db
     */
    public void insertCategory(String categoryName, String categoryCode,
            String catalogId, String catalogImageUrl, String catalogDes,
            SQLiteDatabase db) {
        try {
            // The keys match the columns queryCategories reads, so a row written here comes back
            // with the same five values. The row id returned by insert is not used, and exceptions
            // are only logged.
            ContentValues values = new ContentValues();
            values.put("categoryName", categoryName);
            values.put("categoryCode", categoryCode);
            values.put("catalogId", catalogId);
            values.put("cateImageUrl", catalogImageUrl);
            values.put("categoryDes", catalogDes);
            db.insert("table_category_browse", null,
                    values);
        } catch (Exception e) {
            LogUtil.logError("Exception", e.getMessage());
        }
    }

    /**
     * 插入二级分类
     * 
     * @param categoryCode
     * @param categoryName
     * @param mcf
     * @param categoryImageUrl
     * @param catalogId
     * @param _secondCategoryCode
     * @param parentCode
     * @param db
     */
    public void insertSecondCategory(String categoryCode,
            String categoryName,
            String mcf,
            String categoryImageUrl,
            String catalogId,
            String _secondCategoryCode,
            String parentCode,
            SQLiteDatabase db) {
        try {
            ContentValues values = new ContentValues();
            // Columns are crossed over relative to the parameter names. categoryCode fills
            // secondcategoryCode, parentCode fills categoryCode (the column querySecondCategories
            // filters on), and _secondCategoryCode goes to secondcategoryId.
            values.put("secondcategoryCode", categoryCode);
            values.put("seocndcategoryName", categoryName);
            values.put("secondcategoryCf", mcf);
            values.put("secondcateImageUrl", categoryImageUrl);
            values.put("secondcatalogId", catalogId);
            values.put("secondcategoryId", _secondCategoryCode);
            values.put("categoryCode", parentCode);
            db.insert(
                    "table_second_sortcategory_browse", null, values);
        } catch (Exception e) {
            LogUtil.logError("Exception", e.getMessage());
        }
    }
}
