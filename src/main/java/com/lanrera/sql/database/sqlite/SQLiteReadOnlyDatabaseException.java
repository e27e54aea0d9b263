/*
 * SQLiteException subtype for writing to a read-only database, with an optional message.
 */
package com.lanrera.sql.database.sqlite;

public class SQLiteReadOnlyDatabaseException extends SQLiteException {
    public SQLiteReadOnlyDatabaseException() {}

    public SQLiteReadOnlyDatabaseException(String error) {
        super(error);
    }
}
