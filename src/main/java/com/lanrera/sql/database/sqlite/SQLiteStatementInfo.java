package com.lanrera.sql.database.sqlite;

public final class SQLiteStatementInfo {
    /** The number of parameters that the prepared statement has. */
    public int numParameters;

    /** The names of the columns returned by the prepared statement. */
    public String[] columnNames;

    /** True if the statement is read-only, false otherwise. */
    public boolean readOnly;
}
