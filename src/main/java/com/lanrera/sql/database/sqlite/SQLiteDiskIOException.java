/*
 * SQLiteException subtype for a disk I/O error, with optional message text.
 */
package com.lanrera.sql.database.sqlite;

public class SQLiteDiskIOException extends SQLiteException {
    public SQLiteDiskIOException() {}

    public SQLiteDiskIOException(String error) {
        super(error);
    }
}
