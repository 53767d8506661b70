/*
 * Reads and deletes rows of the browsing-history table in the shared database, turning each row
 * into a Product. Both operations key on the is_BarCode column. deleteBrowser removes the rows for
 * one value, then returns getBrowserList for that same value, which reads the rows for it newest
 * first by _id. Each cursor is closed through closeCursor before the list is returned.
 */
package com.mivaro.mobile.ebuy.cloud.db.dao.search;

import android.database.Cursor;

import com.mivaro.mobile.ebuy.cloud.model.Product;
import com.mivaro.mobile.ebuy.cloud.prefs.CloudDatabaseHelper;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

import java.util.ArrayList;

/**
 * 浏览历史dao
 */
public class BrowserDao {

    private static BrowserDao mBrowserDao;

    private CloudDatabaseHelper dbHelper = EnvConfig.getInstance()
            .getDbHelper();

    public static BrowserDao getInstance() {
        if (mBrowserDao == null) {
            mBrowserDao = new BrowserDao();
        }
        return mBrowserDao;
    }


    /**
     * The returned list is read again after the delete, so it reflects the table's rows for that
     * barCode as they now stand.
     */
    public ArrayList<Product> deleteBrowser(String barCode) {
        String[] whereClause = {"is_BarCode"};
        String[] whereArgs = {barCode};
        dbHelper.delete("table_browser_history", whereClause, whereArgs);
        return getBrowserList(barCode);
    }

    public ArrayList<Product> getBrowserList(String barCode) {
        // order by _id desc puts the most recently inserted rows first, since _id grows with each
        // insert.
        String queryCommand = "select * from "
                + "table_browser_history" + " where "
                + "is_BarCode" + "=?"
                + " order by _id desc";
        String[] selectArgs = {barCode};
        ArrayList<Product> browserList = null;
        Cursor cursor = dbHelper.query(queryCommand, selectArgs);
        if (cursor != null) {
            browserList = new ArrayList<Product>();
            // On an empty cursor isAfterLast is already true after moveToFirst, so the loop is
            // skipped and an empty list comes back; a null cursor yields null instead.
            cursor.moveToFirst();
            String productTitleDB;
            float ratingDB;
            while (!cursor.isAfterLast()) {
                int productTitleIndex = cursor.getColumnIndex("productTitle");
                int priceIndex = cursor.getColumnIndex("price");
                int productCodeIndex = cursor.getColumnIndex("productCode");
                int productIdIndex = cursor.getColumnIndex("productId");
                int ratingDBIndex = cursor.getColumnIndex("rating");
                int cityCodeIndex = cursor.getColumnIndex("cityCode");
                // BarCode is a separate column from the is_BarCode filter column, and its value
                // goes to setBracode.
                int barCodeIndex = cursor.getColumnIndex("BarCode");
                int shopCodeIndex = cursor.getColumnIndex("shopCode");
                int shopNameIndex = cursor.getColumnIndex("shopName");

                Product product = new Product();
                productTitleDB = cursor.getString(productTitleIndex);
                product.setProductName(productTitleDB);
                product.setSuningPrice(cursor.getString(priceIndex));
                product.setProductCode(cursor.getString(productCodeIndex));
                product.setProductId(cursor.getString(productIdIndex));
                product.setBracode(cursor.getString(barCodeIndex));
                String rate = cursor.getString(ratingDBIndex);
                String mShopCode = cursor.getString(shopCodeIndex);
                product.setShopName(cursor.getString(shopNameIndex));
                // A rating that is SQL NULL or the literal text "null" leaves the Product's rating
                // unset; other text is parsed, e.g. "4.5" gives 4.5f, and non-numeric text makes
                // Float.parseFloat throw NumberFormatException out of this method.
                if (rate != null && !"null".equals(rate)) {
                    ratingDB = Float.parseFloat(cursor.getString(ratingDBIndex));
                    product.setRating(ratingDB);
                }
                String mCityCode = cursor.getString(cityCodeIndex);
                product.setCityCode(mCityCode);
                product.setShopCode(mShopCode);

                browserList.add(product);
                cursor.moveToNext();
            }
        }
        closeCursor(cursor);
        return browserList;
    }


    /**
     * Closes only a non-null, still-open cursor, so it may be called on any path without a second
     * close.
     */
    private void closeCursor(Cursor cursor) {
        if (null != cursor && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
