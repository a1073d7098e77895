// Stand-in for DBFlow's AlterTableMigration (ALTER TABLE ... ADD COLUMN on a registered table).
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public class AlterTableMigration<T> implements Migration {
    private final Class<T> table;
    private final List<String> columns = new ArrayList<>();

    public AlterTableMigration(Class<T> table) {
        this.table = table;
    }

    public AlterTableMigration<T> addColumn(SQLiteType type, String columnName) {
        columns.add(QueryBuilder.quoteIfNeeded(columnName) + " " + type.name());
        return this;
    }

    @Override
    public void onPreMigrate() {
    }

    @Override
    public void migrate(DatabaseWrapper database) {
        String name = FlowManager.getModelAdapter(table).getTableName();
        // Each column is added without checking the table's existing columns, unlike DBFlow, which
        // skips columns already present.
        for (String c : columns) database.execSQL("ALTER TABLE " + name + " ADD COLUMN " + c);
    }

    @Override
    public void onPostMigrate() {
        columns.clear();
    }
}
