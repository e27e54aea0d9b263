/*
 * SQLiteException subtype for a constraint violation, built with or without a message.
 */
package com.lanrera.sql.database.sqlite;

public class SQLiteConstraintException extends SQLiteException {
    public SQLiteConstraintException() {}

    public SQLiteConstraintException(String error) {
        super(error);
    }
}
