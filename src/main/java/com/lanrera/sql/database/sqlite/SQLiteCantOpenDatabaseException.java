/*
 * SQLiteException subtype for a database that cannot be opened, with an optional message.
 */
package com.lanrera.sql.database.sqlite;

public class SQLiteCantOpenDatabaseException extends SQLiteException {
	public SQLiteCantOpenDatabaseException() {
	}

	public SQLiteCantOpenDatabaseException(String error) {
		super(error);
	}
}
