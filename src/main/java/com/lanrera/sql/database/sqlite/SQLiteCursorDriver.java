package com.lanrera.sql.database.sqlite;

import android.database.Cursor;

/**
 * A driver for iterating over query results with a cursor.
 */
public interface SQLiteCursorDriver {

    /**
     * Execute the query and create a Cursor for iterating over the result set.
     * 
     * @param factory The CursorFactory to use to create the Cursor
     * @param selectionArgs the arguments selection clauses, if any
     * @return the newly created Cursor
     */
    Cursor query(SQLiteDatabase.CursorFactory factory, String[] selectionArgs);

    /**
     * Called when the cursor has been closed.
     */
    void cursorClosed();

    /**
     * Called when the cursor has been deactivated.
     */
    void cursorDeactivated();

    /**
     * Called when the cursor has been requeried.
     */
    void cursorRequeried(Cursor cursor);

    /**
     * Rebind the driver's arguments.
     */
    void setBindArguments(String[] bindArgs);
}
