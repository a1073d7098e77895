// Stand-in for DBFlow's From/Where: SELECT ... FROM a registered table WHERE conditions (joined by AND).
package com.raizlabs.android.dbflow.sql.language;

import android.database.DatabaseUtils;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class From<T> {
    private final Select select;
    private final ModelAdapter<T> adapter;
    private final OperatorGroup where = OperatorGroup.clause();
    private boolean hasWhere;

    From(Select select, Class<T> table) {
        this.select = select;
        this.adapter = FlowManager.getModelAdapter(table);
    }

    public From<T> where(SQLOperator... conditions) {
        for (SQLOperator c : conditions) where.and(c);
        hasWhere |= conditions.length > 0;
        return this;
    }

    private String query(List<String> args, String tail) {
        StringBuilder sql = new StringBuilder("SELECT ").append(select.columns).append(" FROM ").append(adapter.getTableName());
        if (hasWhere) {
            sql.append(" WHERE ");
            where.appendConditionToQuery(sql, args);
        }
        return sql.append(tail).toString();
    }

    private List<T> load(String tail) {
        List<String> args = new ArrayList<>();
        String sql = query(args, tail);
        List<T> list = new ArrayList<>();
        try (FlowCursor cursor = adapter.getDatabaseDefinition().getWritableDatabase().rawQuery(sql, args.toArray(new String[0]))) {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        }
        return list;
    }

    public List<T> queryList() {
        return load("");
    }

    public T querySingle() {
        List<T> list = load(" LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    private long count(DatabaseWrapper wrapper) {
        List<String> args = new ArrayList<>();
        String sql = select.columns.startsWith("COUNT(") ? query(args, "") : "SELECT COUNT(*) FROM (" + query(args, "") + ")";
        return DatabaseUtils.longForQuery(wrapper.getDatabase(), sql, args.toArray(new String[0]));
    }

    public boolean hasData(DatabaseWrapper wrapper) {
        return count(wrapper) > 0;
    }
}
