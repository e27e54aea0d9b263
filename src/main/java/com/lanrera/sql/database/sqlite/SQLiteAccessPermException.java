/*
 * SQLiteException subtype for a denied access permission, with optional message text.
 */
package com.lanrera.sql.database.sqlite;

public class SQLiteAccessPermException extends SQLiteException {
    public SQLiteAccessPermException() {}

    public SQLiteAccessPermException(String error) {
        super(error);
    }
}
