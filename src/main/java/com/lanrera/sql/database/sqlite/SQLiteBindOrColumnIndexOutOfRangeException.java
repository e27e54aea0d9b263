/*
 * SQLiteException subtype for a bind or column index out of range, with an optional message.
 */
package com.lanrera.sql.database.sqlite;

public class SQLiteBindOrColumnIndexOutOfRangeException extends SQLiteException {
    public SQLiteBindOrColumnIndexOutOfRangeException() {}

    public SQLiteBindOrColumnIndexOutOfRangeException(String error) {
        super(error);
    }
}
