/*
 * SQLiteException subtype for an aborted operation, with an optional message.
 */
package com.lanrera.sql.database.sqlite;

public class SQLiteAbortException extends SQLiteException {
    public SQLiteAbortException() {}

    public SQLiteAbortException(String error) {
        super(error);
    }
}
