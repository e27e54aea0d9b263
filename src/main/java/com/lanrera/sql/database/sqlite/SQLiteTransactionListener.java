package com.lanrera.sql.database.sqlite;

/**
 * A listener for transaction events.
 */
public interface SQLiteTransactionListener {
    public void onBegin();

    public void onCommit();

    public void onRollback();
}
