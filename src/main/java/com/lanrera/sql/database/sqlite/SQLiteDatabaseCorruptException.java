/*
 * SQLiteException subtype for a corrupt database file, with an optional error message.
 */
package com.lanrera.sql.database.sqlite;

public class SQLiteDatabaseCorruptException extends SQLiteException {
    public SQLiteDatabaseCorruptException() {}

    public SQLiteDatabaseCorruptException(String error) {
        super(error);
    }
}
