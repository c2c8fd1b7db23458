package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.CursorWrapper;

/**
 * Stand-in for DBFlow 4's FlowCursor: a cursor read by column name, with a default (null or 0)
 * for a missing column or a NULL value.
 */
public class FlowCursor extends CursorWrapper {
    public FlowCursor(Cursor cursor) {
        super(cursor);
    }

    private boolean has(int index) {
        return index != -1 && !isNull(index);
    }

    public String getStringOrDefault(String column) {
        int index = getColumnIndex(column);
        return has(index) ? getString(index) : null;
    }

    public int getIntOrDefault(String column) {
        int index = getColumnIndex(column);
        return has(index) ? getInt(index) : 0;
    }

    public long getLongOrDefault(String column) {
        int index = getColumnIndex(column);
        return has(index) ? getLong(index) : 0;
    }

    public boolean getBoolean(int index) {
        return getInt(index) == 1;
    }
}
