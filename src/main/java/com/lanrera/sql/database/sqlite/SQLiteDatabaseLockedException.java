/*
 * SQLiteException subtype for a locked database, carrying an optional error message.
 */
package com.lanrera.sql.database.sqlite;

public class SQLiteDatabaseLockedException extends SQLiteException {
    public SQLiteDatabaseLockedException() {}

    public SQLiteDatabaseLockedException(String error) {
        super(error);
    }
}
