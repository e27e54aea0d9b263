/*
 * SQLiteException subtype for a full database, with optional message text.
 */
package com.lanrera.sql.database.sqlite;

public class SQLiteFullException extends SQLiteException {
    public SQLiteFullException() {}

    public SQLiteFullException(String error) {
        super(error);
    }
}
