// A stand-in for SQLCipher's SQLiteException (the real library's native part does not load on a
// JVM); errors from the platform database are passed on as this type.
package net.sqlcipher.database;

public class SQLiteException extends android.database.sqlite.SQLiteException {

    public SQLiteException(String message) {
        super(message);
    }

    public SQLiteException(String message, Throwable cause) {
        super(message, cause);
    }
}
