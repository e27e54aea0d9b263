/*
 * Checks that each listed SQLite error type is both a SQLiteException and Android's SQLException,
 * and that each keeps the message given to its String constructor.
 */
package com.lanrera.sql.database.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.SQLException;

import org.junit.Test;

public class SQLiteExceptionTest {
	@Test
	public void everySQLiteErrorIsASQLiteException() {
		// Typing the array as RuntimeException lets an unchecked class outside the SQLiteException
		// hierarchy still compile, so the instanceof check is what catches it.
		RuntimeException[] errors = {new SQLiteAbortException("e"), new SQLiteAccessPermException("e"),
				new SQLiteBindOrColumnIndexOutOfRangeException("e"), new SQLiteBlobTooBigException("e"),
				new SQLiteCantOpenDatabaseException("e"), new SQLiteConstraintException("e"),
				new SQLiteDatabaseCorruptException("e"), new SQLiteDatabaseLockedException("e"),
				new SQLiteDatatypeMismatchException("e"), new SQLiteDiskIOException("e"),
				new SQLiteDoneException("e"), new SQLiteFullException("e"), new SQLiteMisuseException("e"),
				new SQLiteOutOfMemoryException("e"), new SQLiteReadOnlyDatabaseException("e"),
				new SQLiteTableLockedException("e")};
		for (RuntimeException error : errors) {
			assertTrue(error.toString(), error instanceof SQLiteException && error instanceof SQLException);
			assertEquals("e", error.getMessage());
		}
	}
}
