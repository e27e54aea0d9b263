/*
 * SQLiteException subtype for an oversized blob, built with or without a message.
 */
package com.lanrera.sql.database.sqlite;

public class SQLiteBlobTooBigException extends SQLiteException {
    public SQLiteBlobTooBigException() {}

    public SQLiteBlobTooBigException(String error) {
        super(error);
    }
}
