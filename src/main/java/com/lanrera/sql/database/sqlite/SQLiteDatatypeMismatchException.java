/*
 * SQLiteException subtype for a datatype mismatch, with or without an error message.
 */
package com.lanrera.sql.database.sqlite;

public class SQLiteDatatypeMismatchException extends SQLiteException {
    public SQLiteDatatypeMismatchException() {}

    public SQLiteDatatypeMismatchException(String error) {
        super(error);
    }
}
