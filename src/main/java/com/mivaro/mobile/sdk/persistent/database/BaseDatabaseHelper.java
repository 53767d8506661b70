/*
 * Wraps SQLiteOpenHelper so DAOs can run SQL against the writable database with less code. For
 * update and delete, a list of column names becomes an equality WHERE clause whose placeholders
 * take the given arguments in order. Subclasses still supply onCreate and onUpgrade, which the
 * first getWritableDatabase call may run.
 */
package com.mivaro.mobile.sdk.persistent.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * An open helper with short forms for the DAOs: raw queries, inserts, and updates and deletes
 * whose WHERE clause is built from column names ("a=? AND b=?") with the values as arguments.
 */
public abstract class BaseDatabaseHelper extends SQLiteOpenHelper {

    public BaseDatabaseHelper(Context context, String name, int version) {
        // A null cursor factory gives the default cursors.
        super(context, name, null, version);
    }

    public Cursor query(String sql) {
        return query(sql, null);
    }

    public Cursor query(String sql, String[] selectionArgs) {
        // Every call goes through getWritableDatabase, so reads also open the database for
        // writing.
        return getWritableDatabase().rawQuery(sql, selectionArgs);
    }

    public void execSQL(String sql) {
        getWritableDatabase().execSQL(sql);
    }

    public long insert(String table, ContentValues values) {
        // Returns the new row id, or -1 when the insert fails.
        return getWritableDatabase().insert(table, null, values);
    }

    /** Null columns update every row. */
    public int update(String table, ContentValues values, String[] whereColumns, String[] whereArgs) {
        // Returns the number of rows changed. whereArgs must match whereColumns one for one, in
        // the same order.
        return getWritableDatabase().update(table, values, buildWhere(whereColumns), whereArgs);
    }

    /** Null columns delete every row. */
    public int delete(String table, String[] whereColumns, String[] whereArgs) {
        return getWritableDatabase().delete(table, buildWhere(whereColumns), whereArgs);
    }

    private static String buildWhere(String[] columns) {
        // Null or empty columns give a null clause, which SQLite treats as no filter.
        if (columns == null || columns.length == 0) {
            return null;
        }
        // For {"a", "b"} the loop builds "a=? AND b=?". Column names go into the SQL as they are
        // given; only the values are bound.
        StringBuilder where = new StringBuilder();
        for (String column : columns) {
            if (where.length() > 0) {
                where.append(" AND ");
            }
            where.append(column).append("=?");
        }
        return where.toString();
    }
}
