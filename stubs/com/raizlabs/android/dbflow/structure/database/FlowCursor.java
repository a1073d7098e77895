// Stand-in for DBFlow's FlowCursor (a Cursor with column reads that default when absent or NULL).
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.CursorWrapper;

public class FlowCursor extends CursorWrapper {
    public FlowCursor(Cursor cursor) {
        super(cursor);
    }

    public String getStringOrDefault(String columnName) {
        int i = getColumnIndex(columnName);
        return i != -1 && !isNull(i) ? getString(i) : null;
    }

    public int getIntOrDefault(String columnName) {
        int i = getColumnIndex(columnName);
        return i != -1 && !isNull(i) ? getInt(i) : 0;
    }

    public boolean getBoolean(int index) {
        return getInt(index) == 1;
    }
}
