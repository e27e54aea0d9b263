/*
 * SQLiteException subtype for an out-of-memory condition, with an optional message.
 */
package com.lanrera.sql.database.sqlite;

public class SQLiteOutOfMemoryException extends SQLiteException {
    public SQLiteOutOfMemoryException() {}

    public SQLiteOutOfMemoryException(String error) {
        super(error);
    }
}
