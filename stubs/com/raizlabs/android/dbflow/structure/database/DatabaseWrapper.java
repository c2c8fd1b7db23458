/*
 * The library's DatabaseWrapper is an interface, with transactions too.
 */
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * Stand-in for DBFlow 4's DatabaseWrapper: an open android.database.sqlite database.
 */
public class DatabaseWrapper {
    private final SQLiteDatabase database;

    public DatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    public FlowCursor rawQuery(String query, String[] args) {
        return new FlowCursor(database.rawQuery(query, args));
    }

    public DatabaseStatement compileStatement(String query) {
        return new DatabaseStatement(database.compileStatement(query));
    }

    public void close() {
        database.close();
    }
}
