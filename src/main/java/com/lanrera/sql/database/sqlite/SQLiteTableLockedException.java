/*
 * SQLiteException subtype for a locked table, built with or without a message.
 */
package com.lanrera.sql.database.sqlite;

public class SQLiteTableLockedException extends SQLiteException {
    public SQLiteTableLockedException() {}

    public SQLiteTableLockedException(String error) {
        super(error);
    }
}
