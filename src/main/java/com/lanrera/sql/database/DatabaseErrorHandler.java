/*
 * Handler interface whose onCorruption callback receives the affected database object.
 */
package com.lanrera.sql.database;

import com.lanrera.sql.database.sqlite.SQLiteDatabase;

public interface DatabaseErrorHandler {
	void onCorruption(SQLiteDatabase dbObj);
}
