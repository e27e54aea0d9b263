/*
 * SQLiteException subtype for library misuse, optionally carrying an error message.
 */
package com.lanrera.sql.database.sqlite;

public class SQLiteMisuseException extends SQLiteException {
    public SQLiteMisuseException() {}

    public SQLiteMisuseException(String error) {
        super(error);
    }
}
