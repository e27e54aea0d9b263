/*
 * SQLiteException subtype named for the done condition; the message is optional.
 */
package com.lanrera.sql.database.sqlite;

public class SQLiteDoneException extends SQLiteException {
    public SQLiteDoneException() {}

    public SQLiteDoneException(String error) {
        super(error);
    }
}
