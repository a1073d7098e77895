// Stand-in for DBFlow's Operator (column = value).
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class Operator<T> implements SQLOperator {
    private final String column;
    private final T value;

    public Operator(String column, T value) {
        this.column = column;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder sql, List<String> args) {
        // As in DBFlow, eq(null) compares with NULL and so matches no row.
        if (value == null) {
            sql.append(column).append("=NULL");
            return;
        }
        sql.append(column).append("=?");
        args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
    }
}
