// Stand-in for DBFlow's QueryBuilder (only the name quoting the generated adapters call).
package com.raizlabs.android.dbflow.sql;

public final class QueryBuilder {
    private QueryBuilder() {
    }

    public static String quoteIfNeeded(String name) {
        return name != null && !(name.startsWith("`") && name.endsWith("`") && name.length() > 1) ? "`" + name + "`" : name;
    }
}
