/*
 * Holds the database name and schema version used with DBFlow. It also holds a migration that adds
 * four TEXT columns to the User table.
 */
package com.selnelor.iparty.model;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.selnelor.iparty.model.db.User;

public class AppDatabase {

    public static final String NAME = "IParty";

    /**
     * Raising this number is what makes registered migrations run on devices holding an older
     * schema.
     */
    public static final int VERSION = 6;


    public static class AddInfoToUserMigration extends AlterTableMigration<User> {

        public AddInfoToUserMigration(Class<User> table) {
            super(table);
        }

        /**
         * Each addColumn queues an ALTER TABLE ADD COLUMN step for the User table, which runs when
         * the migration is applied.
         */
        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "zodiac");
            addColumn(SQLiteType.TEXT, "hometown");
            addColumn(SQLiteType.TEXT, "education");
            addColumn(SQLiteType.TEXT, "school");
        }
    }

}
