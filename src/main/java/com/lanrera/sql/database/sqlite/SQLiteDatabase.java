package com.lanrera.sql.database.sqlite;

/**
 * The database that DatabaseErrorHandler and SQLiteCursorDriver name.
 */
public final class SQLiteDatabase {
    /**
     * Makes the cursors that a query returns.
     */
    public interface CursorFactory {
    }
}
