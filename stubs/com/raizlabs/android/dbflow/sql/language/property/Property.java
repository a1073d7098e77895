// Stand-in for DBFlow's Property (a typed column of a table, used in WHERE conditions).
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> implements IProperty<Property<T>> {
    private final String name;

    public Property(Class<?> table, String columnName) {
        this.name = QueryBuilder.quoteIfNeeded(columnName);
    }

    @Override
    public String getQuery() {
        return name;
    }

    public Operator<T> eq(T value) {
        return new Operator<>(name, value);
    }

    @Override
    public String toString() {
        return name;
    }
}
