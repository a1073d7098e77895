// Stand-in for DBFlow's SQLite query entry point (select / selectCountOf).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public final class SQLite {
    private SQLite() {
    }

    public static Select select() {
        return new Select("*");
    }

    public static Select selectCountOf(IProperty... properties) {
        StringBuilder c = new StringBuilder("COUNT(");
        for (int i = 0; i < properties.length; i++) c.append(i > 0 ? "," : "").append(properties[i].getQuery());
        return new Select(c.append(properties.length == 0 ? "*)" : ")").toString());
    }
}
