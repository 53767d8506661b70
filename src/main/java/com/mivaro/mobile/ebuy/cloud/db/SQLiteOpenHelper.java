/*
 * Opens a SQLCipher database file with a password under a caller-chosen folder and caches the open
 * handle for later calls. The first call creates the folder and opens or creates the file. It then
 * runs onCreate when the stored version is 0, or onUpgrade when the stored version differs from
 * the requested one, in one transaction that also records the new version.
 */
package com.mivaro.mobile.ebuy.cloud.db;

import android.content.Context;
import net.sqlcipher.database.SQLiteDatabase.CursorFactory;

import net.sqlcipher.database.SQLiteDatabase;

import java.io.File;

/**
 * Opens an encrypted database file at a chosen folder (not the app's database folder), creating
 * it or stepping its version up through onCreate/onUpgrade as the platform's open helper does.
 */
public abstract class SQLiteOpenHelper {

    private final String path;
    private final CursorFactory factory;
    private final int version;
    private SQLiteDatabase database;

    public SQLiteOpenHelper(Context context, String name, String folder, CursorFactory factory, int version) {
        this.path = new File(folder, name).getPath();
        this.factory = factory;
        this.version = version;
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public synchronized SQLiteDatabase getWritableDatabase(String password) {
        // A cached handle that is still open is returned without reopening, so the password passed
        // on later calls is not used.
        if (database != null && database.isOpen()) {
            return database;
        }
        new File(path).getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, password, factory);
        int current = db.getVersion();
        if (current != version) {
            db.beginTransaction();
            try {
                if (current == 0) {
                    onCreate(db);
                } else {
                    onUpgrade(db, current, version);
                }
                // The version is written inside the transaction, so if onCreate or onUpgrade
                // throws, the rollback keeps the old version and the next open runs them again.
                db.setVersion(version);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        database = db;
        return db;
    }
}
